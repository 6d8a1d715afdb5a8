// Stand-in for the host framework: a file that holds data (not a directory).
package javax.baja.file;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDataFile
  extends BIFile
{
  Type TYPE = Sys.loadType(BIDataFile.class);
}
