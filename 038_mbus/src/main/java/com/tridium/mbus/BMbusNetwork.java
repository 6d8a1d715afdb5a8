package com.tridium.mbus;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * M-Bus network on a serial port (through a level converter).
 */
@NiagaraType
public final class BMbusNetwork
  extends BAbstractMbusNetwork
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMbusNetwork.class);

  /** The licence key of the serial connection. */
  protected String getLicenseConnectTypeName()
  {
    // This differs from BMbusTcpIpNetwork's "tcpip", so the two connection types are licensed by
    // separate keys.
    return "serial";
  }
}
