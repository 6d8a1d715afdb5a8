package com.tridium.ndriver.datatypes;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An IP address and port. A TCP link layer session id rides along (not saved), so that several
 * sessions can reach the same address.
 */
@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty
  (
    name = "ipAddress",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty
  (
    name = "port",
    type = "int",
    defaultValue = "0"
  )
})
public class BIpAddress
  extends BAddress
{
  public BIpAddress() {}

  public BIpAddress(String ipAddress, int port)
  {
    setIpAddress(ipAddress);
    setPort(port);
  }

  public BIpAddress(InetAddress address, int port)
  {
    this(address.getHostAddress(), port);
  }

  /** The address resolved; an unknown host throws an IllegalArgumentException. */
  public InetAddress getInetAddress()
  {
    try
    {
      return InetAddress.getByName(getIpAddress());
    }
    catch (UnknownHostException e)
    {
      throw new IllegalArgumentException("Unknown host " + getIpAddress(), e);
    }
  }

  /** The link session id, or -1 for none. */
  public int getSessionId()
  {
    return sessionId;
  }

  public void setSessionId(int sessionId)
  {
    this.sessionId = sessionId;
  }

  public BValue newCopy(boolean exact)
  {
    BIpAddress copy = (BIpAddress)super.newCopy(exact);
    copy.sessionId = sessionId;
    return copy;
  }

  /** Address, port and session. */
  public String toHashString()
  {
    return toString() + "#" + sessionId;
  }

  public String toString()
  {
    return getIpAddress() + ":" + getPort();
  }

  private int sessionId = -1;

  @Generated
  public static final Property ipAddress = newProperty(0, "", null);

  @Generated
  public String getIpAddress() { return getString(ipAddress); }

  @Generated
  public void setIpAddress(String v) { setString(ipAddress, v, null); }

  @Generated
  public static final Property port = newProperty(0, 0, null);

  @Generated
  public int getPort() { return getInt(port); }

  @Generated
  public void setPort(int v) { setInt(port, v, null); }

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BIpAddress.class);
}
