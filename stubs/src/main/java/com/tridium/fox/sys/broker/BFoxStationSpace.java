// Stand-in for the host framework: the component space of the remote station a fox session is
// connected to ("station:" resolved against the session).
package com.tridium.fox.sys.broker;

import javax.baja.space.BComponentSpace;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFoxStationSpace
  extends BComponentSpace
{
  public BFoxStationSpace() {}

  public BFoxStationSpace(BStation station) { super("station", station); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxStationSpace.class);
}
