// Stand-in for the host framework: a KNXnet/IP network (a new station may get one).
package com.tridium.knxnetIp;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKnxNetwork
  extends BDeviceNetwork
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxNetwork.class);

  public Type getDeviceType() { return BDevice.TYPE; }
}
