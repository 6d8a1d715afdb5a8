// Stand-in for the host framework: a file store on the local disk.
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLocalFileStore
  extends BObject
  implements BIFileStore
{
  public BLocalFileStore(File file) { this(BFileSystem.INSTANCE, null, file); }

  public BLocalFileStore(BFileSpace space, FilePath path, File file)
  {
    this.space = space;
    this.path = path;
    this.file = file;
  }

  public File getLocalFile() { return file; }

  public String getFileName() { return file.getName(); }
  public boolean exists() { return file.exists(); }
  public boolean isDirectory() { return file.isDirectory(); }
  public long getSize() { return file.length(); }
  public long getLastModified() { return file.lastModified(); }
  public InputStream getInputStream() throws IOException { return new FileInputStream(file); }

  public OutputStream getOutputStream() throws IOException
  {
    File dir = file.getAbsoluteFile().getParentFile();
    if (dir != null) dir.mkdirs();
    return new FileOutputStream(file);
  }

  public BFileSpace getFileSpace() { return space; }

  public FilePath getFilePath() { return path != null ? path : BFileSystem.INSTANCE.localFileToPath(file); }

  public boolean isReadonly() { return file.exists() && !file.canWrite(); }

  /** Deletes the file, or the directory with all it holds. */
  public void delete() throws IOException
  {
    if (!file.exists()) return;
    try (Stream<java.nio.file.Path> s = Files.walk(file.toPath()))
    {
      for (java.nio.file.Path p : (Iterable<java.nio.file.Path>)s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLocalFileStore.class);

  private final BFileSpace space;
  private final FilePath path;
  private final File file;
}
