package com.tridium.xprotect.server.recording;

import com.tridium.nvideo.datatypes.BVideoDeviceId;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * XProtect recording server identifier.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "serverType",
    type = "String",
    defaultValue = "",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "hostname",
    type = "String",
    defaultValue = "",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "port",
    type = "int",
    defaultValue = "-1",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "id",
    type = "String",
    defaultValue = "",
    flags = Flags.READONLY
  )
})
public class BXProtectRecordingServerId extends BVideoDeviceId
{

////////////////////////////////////////////////////////////////
// Property "serverType"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code serverType} property.
   * @see #getServerType
   * @see #setServerType
   */
  @Generated
  public static final Property serverType = newProperty(1, "", null);
  @Generated
  public String getServerType() { return getString(serverType); }
  @Generated
  public void setServerType(String v) { setString(serverType, v, null); }

////////////////////////////////////////////////////////////////
// Property "hostname"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code hostname} property.
   * @see #getHostname
   * @see #setHostname
   */
  @Generated
  public static final Property hostname = newProperty(1, "", null);
  @Generated
  public String getHostname() { return getString(hostname); }
  @Generated
  public void setHostname(String v) { setString(hostname, v, null); }

////////////////////////////////////////////////////////////////
// Property "port"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code port} property.
   * @see #getPort
   * @see #setPort
   */
  @Generated
  public static final Property port = newProperty(1, -1, null);
  @Generated
  public int getPort() { return getInt(port); }
  @Generated
  public void setPort(int v) { setInt(port, v, null); }

////////////////////////////////////////////////////////////////
// Property "id"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code id} property.
   * @see #getId
   * @see #setId
   */
  @Generated
  public static final Property id = newProperty(1, "", null);
  @Generated
  public String getId() { return getString(id); }
  @Generated
  public void setId(String v) { setString(id, v, null); }
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectRecordingServerId.class);
  
  
  /**
   * Construct from parts.
   * @param serverType server type
   * @param hostname host name or address
   * @param port port number
   * @param id server id
   */
  public static BXProtectRecordingServerId make(String serverType, String hostname, int port, String id)
  {
    BXProtectRecordingServerId dbid = new BXProtectRecordingServerId();
    dbid.setServerType(serverType);
    dbid.setHostname(hostname);
    dbid.setPort(port);
    dbid.setId(id);
    return dbid;
  } 
}
