// Stand-in for the ACE edge driver (module aceEdge): its network service, which holds the edge controller's I/O.
package com.tridium.aceEdge;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAceEdgeNetwork
  extends BAbstractService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAceEdgeNetwork.class);
}
