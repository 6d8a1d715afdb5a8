// Stand-in for the host framework: a file of the station's file space, typed by its extension.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.nav.BINavNode;
import javax.baja.naming.BOrd;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInterface;

public interface BIFile
  extends BInterface, BINavNode
{
  BIFileStore getStore();

  default String getFileName() { return getStore().getFileName(); }
  default String getExtension() { return getStore().getExtension(); }
  default long getSize() { return getStore().getSize(); }
  default long getLastModified() { return getStore().getLastModified(); }
  default boolean isDirectory() { return getStore().isDirectory(); }
  default boolean isReadonly() { return getStore().isReadonly(); }
  default InputStream getInputStream() throws IOException { return getStore().getInputStream(); }
  default OutputStream getOutputStream() throws IOException { return getStore().getOutputStream(); }

  default BFileSpace getFileSpace() { return getStore().getFileSpace(); }
  default FilePath getFilePath() { return getStore().getFilePath(); }

  /** Deletes the file (a directory with all it holds). */
  default void delete() throws IOException { getStore().delete(); }

  /** "file:" and the file's path. */
  default BOrd getOrdInSpace() { return BOrd.make("file:" + getFilePath().getBody()); }
  default BOrd getOrdInSession() { return getOrdInSpace(); }
  default BOrd getAbsoluteOrd() { return BOrd.make("local:|" + getOrdInSpace()); }
  default BOrd getNavOrd() { return getAbsoluteOrd(); }
  default String getNavName() { return getFileName(); }

  String getMimeType();

  BIcon getIcon();
}
