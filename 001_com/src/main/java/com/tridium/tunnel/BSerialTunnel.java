package com.tridium.tunnel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.serial.BISerialPort;
import javax.baja.serial.BSerialHelper;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A tunnel to a serial port of the station: the client's data goes out on the port and what the
 * port receives comes back, one client at a time.
 */
@NiagaraType
@NiagaraProperty(
  name = "serialPortConfig",
  type = "BSerialHelper",
  defaultValue = "new BSerialHelper()"
)
public class BSerialTunnel
  extends BTunnel
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "serialPortConfig"

  /**
   * Slot for the {@code serialPortConfig} property.
   * @see #getSerialPortConfig
   * @see #setSerialPortConfig
   */
  @Generated
  public static final Property serialPortConfig = newProperty(0, new BSerialHelper(), null);

  /**
   * Get the {@code serialPortConfig} property.
   * @see #serialPortConfig
   */
  @Generated
  public BSerialHelper getSerialPortConfig() { return (BSerialHelper)get(serialPortConfig); }

  /**
   * Set the {@code serialPortConfig} property.
   * @see #serialPortConfig
   */
  @Generated
  public void setSerialPortConfig(BSerialHelper v) { set(serialPortConfig, v, null); }

  //endregion Property "serialPortConfig"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BSerialTunnel.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public String getIdentifier()
  {
    return getName();
  }

  public void service(BTunnelConnection cx)
    throws IOException
  {
    BISerialPort port = getSerialPortConfig().open(toPathString());
    // port to client, byte by byte, on its own thread until the connection or the port closes
    Thread fromPort = new Thread(() -> {
      try
      {
        InputStream in = port.getInputStream();
        byte[] b = new byte[1];
        while (cx.isConnected())
        {
          int c = in.read();
          if (c < 0) continue;
          b[0] = (byte)c;
          cx.write(b, 0, 1);
        }
      }
      catch (IOException e)
      {
        if (cx.isConnected()) TunnelUtils.log.log(Level.SEVERE, toPathString(), e);
      }
    }, "SerialTunnel:" + getName());
    fromPort.setDaemon(true);
    fromPort.start();

    // client to port until the client disconnects
    try
    {
      OutputStream out = port.getOutputStream();
      byte[] buf = new byte[512];
      for (int n; (n = cx.read(buf, 0, buf.length)) >= 0; )
      {
        out.write(buf, 0, n);
        out.flush();
      }
    }
    finally
    {
      cx.disconnect();
      port.close();
    }
  }

  public void sessionClosed(BTunnelConnection cx)
  {
    TunnelUtils.log.fine(toPathString() + " session closed");
  }

  public boolean supportsConcurrentConnections()
  {
    return false;
  }
}
