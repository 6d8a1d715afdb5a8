// Stand-in for the host framework: the network of a controller's own NRIO I/O (a new station may get one).
package com.tridium.nrio;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BM2mIoNetwork
  extends BDeviceNetwork
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BM2mIoNetwork.class);

  public Type getDeviceType() { return BDevice.TYPE; }
}
