// Stand-in for the host framework: a network of Modbus TCP devices.
package com.tridium.modbusTcp;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BModbusTcpNetwork
  extends BDeviceNetwork
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModbusTcpNetwork.class);

  public Type getDeviceType() { return BModbusTcpDevice.TYPE; }
}
