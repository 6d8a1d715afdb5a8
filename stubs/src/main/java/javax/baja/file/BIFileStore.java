// Stand-in for the host framework: where a file's bytes are kept.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.sys.BInterface;

public interface BIFileStore
  extends BInterface
{
  String getFileName();

  default String getExtension()
  {
    String n = getFileName();
    int dot = n.lastIndexOf('.');
    return dot < 0 ? "" : n.substring(dot + 1);
  }

  boolean exists();
  boolean isDirectory();
  long getSize();
  long getLastModified();
  InputStream getInputStream() throws IOException;
  OutputStream getOutputStream() throws IOException;

  /** The space of the file; the local file system unless the store says otherwise. */
  default BFileSpace getFileSpace() { return BFileSystem.INSTANCE; }

  /** The file's path in its space; here just its name unless the store knows more. */
  default FilePath getFilePath() { return new FilePath(getFileName()); }

  default boolean isReadonly() { return false; }

  default void delete() throws IOException { throw new IOException("Cannot delete " + getFileName()); }
}
