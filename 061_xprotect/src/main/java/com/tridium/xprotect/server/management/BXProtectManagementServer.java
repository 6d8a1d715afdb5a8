package com.tridium.xprotect.server.management;

import com.tridium.ndriver.BNDevice;
import com.tridium.ndriver.datatypes.BAddress;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.xprotect.BMilestoneXProtectNetwork;
import com.tridium.xprotect.camera.BXProtectCameraDeviceExt;
import com.tridium.xprotect.server.recording.BXProtectRecordingServerDeviceExt;

import java.net.URL;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An XProtect management server: its connection logs in through the bridge, its cameras and
 * recording servers are discovered from it.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "connection",
    type = "BXProtectManagementConnection",
    defaultValue = "new BXProtectManagementConnection()"
  ),
  @NiagaraProperty(
    name = "cameras",
    type = "BXProtectCameraDeviceExt",
    defaultValue = "new BXProtectCameraDeviceExt()"
  ),
  @NiagaraProperty(
    name = "recordingServers",
    type = "BXProtectRecordingServerDeviceExt",
    defaultValue = "new BXProtectRecordingServerDeviceExt()"
  )
})
public class BXProtectManagementServer
  extends BNDevice
{
  @Generated
  public static final Property connection = newProperty(0, new BXProtectManagementConnection(), null);
  @Generated
  public BXProtectManagementConnection getConnection() { return (BXProtectManagementConnection)get(connection); }
  @Generated
  public void setConnection(BXProtectManagementConnection v) { set(connection, v, null); }

  @Generated
  public static final Property cameras = newProperty(0, new BXProtectCameraDeviceExt(), null);
  @Generated
  public BXProtectCameraDeviceExt getCameras() { return (BXProtectCameraDeviceExt)get(cameras); }
  @Generated
  public void setCameras(BXProtectCameraDeviceExt v) { set(cameras, v, null); }

  @Generated
  public static final Property recordingServers = newProperty(0, new BXProtectRecordingServerDeviceExt(), null);
  @Generated
  public BXProtectRecordingServerDeviceExt getRecordingServers() { return (BXProtectRecordingServerDeviceExt)get(recordingServers); }
  @Generated
  public void setRecordingServers(BXProtectRecordingServerDeviceExt v) { set(recordingServers, v, null); }

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectManagementServer.class);

  public Type getNetworkType()
  {
    return BMilestoneXProtectNetwork.TYPE;
  }

  /**
   * A logged in server is up; else the ping logs in, and the connection reports the result.
   */
  public void doPing()
  {
    if (getConnection().isConnected()) pingOk();
    else getConnection().connect();
  }

  /**
   * The server's address: the host and port of the connection's host name (port 80 if none).
   */
  public BAddress getAddress()
    throws Exception
  {
    URL url = new URL("http://" + getConnection().getHostName() + "/");
    return new BIpAddress(url.getHost(), url.getPort() < 0 ? url.getDefaultPort() : url.getPort());
  }
}
