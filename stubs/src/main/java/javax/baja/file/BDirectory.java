// Stand-in for the host framework: a directory of the file space.
package javax.baja.file;

import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDirectory
  extends BAbstractFile
{
  public BDirectory(BIFileStore store) { super(store); }

  public String getMimeType() { return "inode/directory"; }

  public BIcon getIcon() { return BIcon.std("folder.png"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDirectory.class);
}
