// Stand-in for the host framework: a read-only file store for a file inside a module's jar.
package com.tridium.sys.naming;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.baja.file.BIFileStore;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BModuleFileStore
  extends BObject
  implements BIFileStore
{
  BModuleFileStore(URL url) { this.url = url; }

  public String getFileName()
  {
    String p = url.getPath();
    return p.substring(p.lastIndexOf('/') + 1);
  }

  public boolean exists()
  {
    try (InputStream in = url.openStream()) { return true; }
    catch (IOException e) { return false; }
  }

  public boolean isDirectory() { return url.getPath().endsWith("/"); }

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

  public InputStream getInputStream() throws IOException { return url.openStream(); }

  public OutputStream getOutputStream() throws IOException { throw new IOException("Module files are read-only: " + url); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModuleFileStore.class);

  private final URL url;
}
