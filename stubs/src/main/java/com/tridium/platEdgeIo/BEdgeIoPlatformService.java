// Stand-in for the host framework: the platform service of an edge controller's I/O co-processor (its byte pipe and platform files).
package com.tridium.platEdgeIo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;

import javax.baja.sys.BStation;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.platform.BPlatformService;

/**
 * The co-processor is reached over TCP on 127.0.0.1 at port (its stand-in: standin.EdgeIoProcessor).
 * read and write move the driver's bytes; a read waits at most half a second and then returns 0, so
 * a reader can stop. The point description and IO defaults files are paths under the station's home
 * folder. aceRunning stands for the host's knowledge that the ACE engine holds the I/O.
 */
public class BEdgeIoPlatformService
  extends BPlatformService
{
  public static final Property port = newProperty(0, 47950, null);
  public static final Property pointDescriptionFile = newProperty(0, "edgeIo/pointDescription.json", null);
  public static final Property ioDefaultsFile = newProperty(0, "edgeIo/ioDefaults.json", null);
  public static final Property aceRunning = newProperty(0, false, null);

  public int getPort() { return getInt(port); }
  public void setPort(int v) { setInt(port, v, null); }
  public String getPointDescriptionFile() { return getString(pointDescriptionFile); }
  public String getIoDefaultsFile() { return getString(ioDefaultsFile); }
  public boolean getAceRunning() { return getBoolean(aceRunning); }
  public void setAceRunning(boolean v) { setBoolean(aceRunning, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEdgeIoPlatformService.class);

  public boolean isAceRunning() { return getAceRunning(); }

  /** Opens the pipe to the co-processor (again, if it was open). */
  public synchronized void driverInit() throws Exception
  {
    close();
    socket = new Socket(InetAddress.getLoopbackAddress(), getPort());
    socket.setSoTimeout(500);
    in = socket.getInputStream();
    out = socket.getOutputStream();
  }

  /** Reads what the co-processor sent into the buffer: the count, 0 if nothing came within half a second. */
  public int read(byte[] buf) throws Exception
  {
    InputStream i = in;
    if (i == null) throw new IOException("EdgeIo driver not initialised");
    try
    {
      int n = i.read(buf);
      if (n < 0) throw new BajaRuntimeException("EdgeIo co-processor closed the connection");
      return n;
    }
    catch (SocketTimeoutException e)
    {
      return 0;
    }
  }

  public synchronized void write(byte[] bytes, int len) throws Exception
  {
    if (out == null) throw new IOException("EdgeIo driver not initialised");
    out.write(bytes, 0, len);
    out.flush();
  }

  public byte[] pointDescriptionFileRead() throws Exception
  {
    return Files.readAllBytes(file(getPointDescriptionFile()).toPath());
  }

  /** The IO defaults file, empty if there is none yet. */
  public byte[] ioDefaultsFileRead() throws Exception
  {
    File f = file(getIoDefaultsFile());
    return f.exists() ? Files.readAllBytes(f.toPath()) : new byte[0];
  }

  public void ioDefaultsFileWrite(byte[] bytes) throws Exception
  {
    File f = file(getIoDefaultsFile());
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), bytes);
  }

  private static File file(String path)
  {
    BStation station = Sys.getStation();
    return new File(station == null ? new File(".") : station.getHome(), path);
  }

  public void serviceStopped() throws Exception { close(); }

  private synchronized void close() throws IOException
  {
    if (socket != null) socket.close();
    socket = null;
    in = null;
    out = null;
  }

  private Socket socket;
  private volatile InputStream in;
  private OutputStream out;
}
