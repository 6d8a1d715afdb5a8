// Stand-in for the host framework: a file store on the local disk.
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLocalFileStore
  extends BObject
  implements BIFileStore
{
  public BLocalFileStore(File file) { this.file = file; }

  public File getLocalFile() { return file; }

  public String getFileName() { return file.getName(); }
  public boolean exists() { return file.exists(); }
  public boolean isDirectory() { return file.isDirectory(); }
  public long getSize() { return file.length(); }
  public long getLastModified() { return file.lastModified(); }
  public InputStream getInputStream() throws IOException { return new FileInputStream(file); }
  public OutputStream getOutputStream() throws IOException { return new FileOutputStream(file); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLocalFileStore.class);

  private final File file;
}
