// Stand-in for the host framework: a data file; also the type of files whose extension no module
// registers.
package javax.baja.file;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDataFile
  extends BAbstractFile
  implements BIDataFile
{
  public BDataFile(BIFileStore store) { super(store); }

  public BDataFile() {}

  public String getMimeType() { return "application/octet-stream"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataFile.class);
}
