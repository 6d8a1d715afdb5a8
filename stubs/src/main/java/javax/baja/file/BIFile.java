// Stand-in for the host framework: a file of the station's file space, typed by its extension.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.sys.BIcon;
import javax.baja.sys.BInterface;

public interface BIFile
  extends BInterface
{
  BIFileStore getStore();

  default String getFileName() { return getStore().getFileName(); }
  default String getExtension() { return getStore().getExtension(); }
  default long getSize() { return getStore().getSize(); }
  default boolean isDirectory() { return getStore().isDirectory(); }
  default InputStream getInputStream() throws IOException { return getStore().getInputStream(); }
  default OutputStream getOutputStream() throws IOException { return getStore().getOutputStream(); }

  String getMimeType();

  BIcon getIcon();
}
