// Stand-in for the host framework: a read-only file store for a file inside a module's jar. Its
// input stream is read whole first, so available() tells the bytes left.
package com.tridium.sys.naming;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.baja.file.BFileSpace;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFileStore;
import javax.baja.file.FilePath;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BModuleFileStore
  extends BObject
  implements BIFileStore
{
  public BModuleFileStore(URL url, BFileSpace space, FilePath path)
  {
    this.url = url;
    this.space = space;
    this.path = path;
  }

  BModuleFileStore(URL url) { this(url, BFileSystem.INSTANCE, null); }

  public String getFileName()
  {
    String p = url.getPath();
    if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
    return p.substring(p.lastIndexOf('/') + 1);
  }

  public boolean exists()
  {
    if (isDirectory()) return true;
    try (InputStream in = url.openStream()) { return true; }
    catch (IOException e) { return false; }
  }

  /** A folder: its URL ends with '/', or the jar holds an entry of its name with a '/' added. */
  public boolean isDirectory()
  {
    if (url.getPath().endsWith("/")) return true;
    try
    {
      URLConnection c = new URL(url.toString() + "/").openConnection();
      if (!(c instanceof JarURLConnection)) return false;
      return ((JarURLConnection)c).getJarEntry() != null;
    }
    catch (IOException e)
    {
      return false;
    }
  }

  public long getSize()
  {
    try { return url.openConnection().getContentLengthLong(); }
    catch (IOException e) { return -1; }
  }

  public long getLastModified()
  {
    try { return url.openConnection().getLastModified(); }
    catch (IOException e) { return 0; }
  }

  /** The whole file in memory, so that available() is the count of the bytes left. */
  public InputStream getInputStream() throws IOException
  {
    try (InputStream in = url.openStream())
    {
      return new ByteArrayInputStream(in.readAllBytes());
    }
  }

  public OutputStream getOutputStream() throws IOException { throw new IOException("Module files are read-only: " + url); }

  public BFileSpace getFileSpace() { return space; }

  public FilePath getFilePath() { return path != null ? path : new FilePath(getFileName()); }

  public boolean isReadonly() { return true; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModuleFileStore.class);

  private final URL url;
  private final BFileSpace space;
  private final FilePath path;
}
