// Stand-in for the host framework: the folder of a module's files (module://name/path/).
package javax.baja.sys;

import javax.baja.file.BDirectory;
import javax.baja.file.BIFileStore;

public class BModuleDirectory
  extends BDirectory
{
  public BModuleDirectory(BIFileStore store) { super(store); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModuleDirectory.class);
}
