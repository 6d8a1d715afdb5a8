package com.tridium.ndriver.datatypes;

import com.tridium.ndriver.comm.ILinkLayer;
import com.tridium.ndriver.comm.NComm;
import com.tridium.ndriver.comm.tcp.TcpLinkLayer;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * TCP settings: the comm opens a client session per address it sends to, and listens on the
 * address when serverEnabled. Timeouts are in seconds.
 */
@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty
  (
    name = "address",
    type = "BIpAddress",
    defaultValue = "new BIpAddress(\"local\", 0)"
  ),
  @NiagaraProperty
  (
    name = "serverEnabled",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty
  (
    name = "serverSocketTO",
    type = "int",
    defaultValue = "30"
  ),
  @NiagaraProperty
  (
    name = "sendSocketTO",
    type = "int",
    defaultValue = "30"
  )
})
public class BTcpCommConfig
  extends BCommConfig
{
  public ILinkLayer makeLinkLayer(NComm comm)
  {
    return new TcpLinkLayer(comm, this);
  }

  @Generated
  public static final Property address = newProperty(0, new BIpAddress("local", 0), null);

  @Generated
  public BIpAddress getAddress() { return (BIpAddress)get(address); }

  @Generated
  public void setAddress(BIpAddress v) { set(address, v, null); }

  @Generated
  public static final Property serverEnabled = newProperty(0, false, null);

  @Generated
  public boolean getServerEnabled() { return getBoolean(serverEnabled); }

  @Generated
  public void setServerEnabled(boolean v) { setBoolean(serverEnabled, v, null); }

  @Generated
  public static final Property serverSocketTO = newProperty(0, 30, null);

  @Generated
  public int getServerSocketTO() { return getInt(serverSocketTO); }

  @Generated
  public void setServerSocketTO(int v) { setInt(serverSocketTO, v, null); }

  @Generated
  public static final Property sendSocketTO = newProperty(0, 30, null);

  @Generated
  public int getSendSocketTO() { return getInt(sendSocketTO); }

  @Generated
  public void setSendSocketTO(int v) { setInt(sendSocketTO, v, null); }

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BTcpCommConfig.class);
}
