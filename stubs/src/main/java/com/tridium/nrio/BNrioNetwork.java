// Stand-in for the host framework: a network of remote NRIO modules (a new station may get one).
package com.tridium.nrio;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNrioNetwork
  extends BDeviceNetwork
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNrioNetwork.class);

  public Type getDeviceType() { return BDevice.TYPE; }
}
