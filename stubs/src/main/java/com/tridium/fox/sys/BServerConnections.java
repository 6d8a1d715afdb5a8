// Stand-in for the host framework: the fox service's folder of the connections clients have open.
package com.tridium.fox.sys;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BServerConnections
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BServerConnections.class);
}
