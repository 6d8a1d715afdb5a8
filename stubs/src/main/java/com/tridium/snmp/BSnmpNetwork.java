// Stand-in for the host framework: an SNMP network (a new station may get one).
package com.tridium.snmp;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSnmpNetwork
  extends BDeviceNetwork
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSnmpNetwork.class);

  public Type getDeviceType() { return BDevice.TYPE; }
}
