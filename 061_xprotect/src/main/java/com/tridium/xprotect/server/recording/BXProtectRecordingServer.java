package com.tridium.xprotect.server.recording;

import com.tridium.ndriver.BNDevice;
import com.tridium.xprotect.BMilestoneXProtectNetwork;

import java.net.InetSocketAddress;
import java.net.Socket;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An XProtect recording server of a management server, reached over TCP at its id's host and port.
 */
@NiagaraType
@NiagaraProperty(
  name = "id",
  type = "BXProtectRecordingServerId",
  defaultValue = "new BXProtectRecordingServerId()"
)
public class BXProtectRecordingServer
  extends BNDevice
{
  @Generated
  public static final Property id = newProperty(0, new BXProtectRecordingServerId(), null);
  @Generated
  public BXProtectRecordingServerId getId() { return (BXProtectRecordingServerId)get(id); }
  @Generated
  public void setId(BXProtectRecordingServerId v) { set(id, v, null); }

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectRecordingServer.class);

  public Type getNetworkType()
  {
    return BMilestoneXProtectNetwork.TYPE;
  }

  /**
   * The server is up when its port takes a connection.
   */
  public void doPing()
  {
    try (Socket s = new Socket())
    {
      s.connect(new InetSocketAddress(getId().getHostname(), getId().getPort()), 2000);
      pingOk();
    }
    catch (Exception e)
    {
      pingFail(e.toString());
    }
  }
}
