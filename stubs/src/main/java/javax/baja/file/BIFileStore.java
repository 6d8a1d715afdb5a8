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
}
