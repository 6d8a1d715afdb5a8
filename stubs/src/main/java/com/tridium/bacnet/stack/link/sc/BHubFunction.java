// Stand-in for the host framework: the hub function of a BACnet/SC link (the station as the hub).
package com.tridium.bacnet.stack.link.sc;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHubFunction
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHubFunction.class);
}
