// Stand-in for the host framework: the workbench's agent on fox sessions (the nav tree's node of a
// session).
package com.tridium.workbench.nav;

import javax.baja.sys.BSingleton;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFoxSessionAgent
  extends BSingleton
{
  protected BFoxSessionAgent() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxSessionAgent.class);
}
