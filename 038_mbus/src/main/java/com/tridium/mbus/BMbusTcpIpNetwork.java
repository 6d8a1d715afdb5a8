package com.tridium.mbus;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.mbus.comm.MbusCommReceiver;
import com.tridium.mbus.comm.MbusCommTransmitter;
import com.tridium.mbus.comm.MbusSocketComm;

import javax.baja.net.BInternetAddress;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * M-Bus network reached through a TCP/IP gateway at internetAddress (host:port).
 */
@NiagaraType
@NiagaraProperty(name = "internetAddress", type = "BInternetAddress", defaultValue = "BInternetAddress.DEFAULT")
@NiagaraProperty(name = "pingPreConnect", type = "boolean", defaultValue = "false")
public final class BMbusTcpIpNetwork
  extends BAbstractMbusNetwork
{
  /**
   * The host and port of the gateway; it stays DEFAULT until it is set.
   */
  public static final Property internetAddress = newProperty(0, BInternetAddress.DEFAULT, null);
  public BInternetAddress getInternetAddress() { return (BInternetAddress)get(internetAddress); }
  public void setInternetAddress(BInternetAddress v) { set(internetAddress, v, null); }

  public static final Property pingPreConnect = newProperty(0, false, null);
  public boolean getPingPreConnect() { return getBoolean(pingPreConnect); }
  public void setPingPreConnect(boolean v) { setBoolean(pingPreConnect, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMbusTcpIpNetwork.class);

  /** The licence key of the TCP/IP connection. */
  protected String getLicenseConnectTypeName()
  {
    return "tcpip";
  }

  @Override
  protected Comm makeComm()
  {
    MbusCommReceiver receiver = new MbusCommReceiver();
    // The collision bytes go on the receiver before the comm takes it, so they apply to the first
    // frame received.
    receiver.setCollisionHexBytes(getCollisionCsvBytes());
    // The address is passed as a method reference, so every call reads internetAddress afresh and
    // an edited address applies without a new comm.
    return new MbusSocketComm(this, receiver, new MbusCommTransmitter(), this::getInternetAddress);
  }
}
