// Stand-in for the host framework: a discovered point of a device.
package com.tridium.ndriver.discover;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNPointDiscoveryLeaf
  extends BNDiscoveryLeaf
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNPointDiscoveryLeaf.class);
}
