// Stand-in for the host framework: the base of file objects over a file store.
package javax.baja.file;

import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BAbstractFile
  extends BObject
  implements BIFile
{
  protected BAbstractFile(BIFileStore store) { this.store = store; }

  protected BAbstractFile() { this(null); }

  public BIFileStore getStore() { return store; }

  public BIcon getIcon() { return BIcon.std("file.png"); }

  /** The space of the file. */
  public BFileSpace getSpace() { return getFileSpace(); }

  public String toString() { return store == null ? getType().toString() : store.getFileName(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractFile.class);

  BIFileStore store;   // set by BFileSystem for file types made by their no-argument constructor
}
