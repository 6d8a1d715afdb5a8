// Stand-in for the host framework: a space of files reached by file path.
package javax.baja.file;

import java.io.IOException;

import javax.baja.space.BSpace;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BFileSpace
  extends BSpace
{
  protected BFileSpace(String name) { super(name); }

  /** The file or directory at a path, or null when there is none. */
  public abstract BIFile findFile(FilePath path);

  /** The file at a path, made empty (with its directories) when it does not exist. */
  public abstract BIFile makeFile(FilePath path, Context cx);

  public BIFile makeFile(FilePath path) { return makeFile(path, null); }

  /** The directory at a path, made (with its parents) when it does not exist. */
  public abstract BDirectory makeDir(FilePath path, Context cx);

  public BDirectory makeDir(FilePath path) { return makeDir(path, null); }

  /** Moves (renames) a file or directory. */
  public abstract void move(FilePath from, FilePath to, Context cx) throws IOException;

  public void move(FilePath from, FilePath to) throws IOException { move(from, to, null); }

  /** The files and directories in a directory. */
  public abstract BIFile[] listFiles(FilePath dir);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileSpace.class);
}
