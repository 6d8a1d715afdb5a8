// Stand-in for the host framework: the settings of a serial port; open() connects to 127.0.0.1:loopbackPort instead of a line.
package javax.baja.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSerialHelper
  extends BComponent
{
  public static final Property portName = newProperty(0, "none", null);
  public static final Property baudRate = newProperty(0, BSerialBaudRate.baud9600, null);
  public static final Property dataBits = newProperty(0, BSerialDataBits.dataBits8, null);
  public static final Property stopBits = newProperty(0, BSerialStopBits.stopBit1, null);
  public static final Property parity = newProperty(0, BSerialParity.none, null);
  public static final Property flowControlMode = newProperty(0, BSerialFlowControlMode.none, null);
  /** The stand-in's TCP port on 127.0.0.1 that stands for this serial port (0: none). */
  public static final Property loopbackPort = newProperty(0, 0, null);

  public String getPortName() { return getString(portName); }
  public void setPortName(String v) { setString(portName, v, null); }
  public BBaudRate getBaudRate() { return (BBaudRate)get(baudRate); }
  public void setBaudRate(BBaudRate v) { set(baudRate, v, null); }
  public BSerialDataBits getDataBits() { return (BSerialDataBits)get(dataBits); }
  public void setDataBits(BSerialDataBits v) { set(dataBits, v, null); }
  public BSerialStopBits getStopBits() { return (BSerialStopBits)get(stopBits); }
  public void setStopBits(BSerialStopBits v) { set(stopBits, v, null); }
  public BSerialParity getParity() { return (BSerialParity)get(parity); }
  public void setParity(BSerialParity v) { set(parity, v, null); }
  public BSerialFlowControlMode getFlowControlMode() { return (BSerialFlowControlMode)get(flowControlMode); }
  public void setFlowControlMode(BSerialFlowControlMode v) { set(flowControlMode, v, null); }
  public int getLoopbackPort() { return getInt(loopbackPort); }
  public void setLoopbackPort(int v) { setInt(loopbackPort, v, null); }

  /**
   * Opens the port for an owner. Like a serial line, the port stays open whether or not a device
   * is there: it connects to 127.0.0.1:loopbackPort when it can, and reconnects after the device
   * side closes; bytes written while no device is connected are lost.
   */
  public BISerialPort open(String owner) throws IOException
  {
    if (getLoopbackPort() <= 0 || getPortName().equals("none"))
      throw new IOException("Serial port " + getPortName() + " not found (no loopbackPort set)");
    // This stub never applies the baud rate, data bits, stop bits, parity or flow control to the
    // connection, unlike the framework, which opens the serial line with these settings.
    return new LoopbackPort(getPortName(), getLoopbackPort());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialHelper.class);

  private static final class LoopbackPort
    implements BISerialPort
  {
    LoopbackPort(String name, int tcpPort)
    {
      this.name = name;
      this.tcpPort = tcpPort;
    }

    public Type getType() { return BISerialPort.TYPE; }
    public InputStream getInputStream() { return in; }
    public OutputStream getOutputStream() { return out; }
    public String toString() { return name + " (127.0.0.1:" + tcpPort + ")"; }

    public void close() throws IOException
    {
      closed = true;
      Socket s = socket;
      socket = null;
      if (s != null) s.close();
    }

    /** The connected socket, connecting if there is none; null if the device side is not there. */
    private synchronized Socket socket() throws IOException
    {
      if (closed) throw new IOException("Serial port " + name + " closed");
      if (socket == null)
      {
        try
        {
          Socket s = new Socket(InetAddress.getLoopbackAddress(), tcpPort);
          s.setTcpNoDelay(true);
          socket = s;
        }
        catch (IOException e)
        {
          return null;
        }
      }
      return socket;
    }

    private synchronized void drop(Socket s)
    {
      if (socket == s) socket = null;
      try { s.close(); }
      catch (IOException ignore) {}
    }

    /** A byte, or -1 after a short wait when no device is connected (a serial line never ends). */
    private int read() throws IOException
    {
      Socket s = socket();
      if (s != null)
      {
        try
        {
          int b = s.getInputStream().read();
          if (b >= 0) return b;
        }
        catch (IOException e)
        {
          if (closed) throw e;
        }
        drop(s);
      }
      try { Thread.sleep(200); }
      catch (InterruptedException e) { throw new IOException("Serial port " + name + " read interrupted"); }
      return -1;
    }

    private void write(byte[] b, int off, int len) throws IOException
    {
      Socket s = socket();
      if (s == null) return;
      try { s.getOutputStream().write(b, off, len); }
      catch (IOException e)
      {
        if (closed) throw e;
        drop(s);
      }
    }

    private final InputStream in = new InputStream()
    {
      public int read() throws IOException { return LoopbackPort.this.read(); }

      /** The bytes already received and not read. */
      public int available() throws IOException
      {
        Socket s = socket;
        return s == null ? 0 : s.getInputStream().available();
      }
    };

    private final OutputStream out = new OutputStream()
    {
      public void write(int b) throws IOException { LoopbackPort.this.write(new byte[] { (byte)b }, 0, 1); }
      public void write(byte[] b, int off, int len) throws IOException { LoopbackPort.this.write(b, off, len); }
    };

    private final String name;
    private final int tcpPort;
    private volatile Socket socket;
    private volatile boolean closed;
  }
}
