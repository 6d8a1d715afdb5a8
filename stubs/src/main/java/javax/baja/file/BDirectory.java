// Stand-in for the host framework: a directory of the file space.
package javax.baja.file;

import javax.baja.nav.BINavNode;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDirectory
  extends BAbstractFile
  implements BIDirectory
{
  public BDirectory(BIFileStore store) { super(store); }

  public BDirectory() {}

  public String getMimeType() { return "inode/directory"; }

  public BIcon getIcon() { return BIcon.std("folder.png"); }

  public BIFile[] listFiles() { return getFileSpace().listFiles(getFilePath()); }

  public BINavNode[] getNavChildren() { return listFiles(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDirectory.class);
}
