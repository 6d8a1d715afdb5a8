// Stand-in for the host framework: the compiled code of a robot, run by the program service.
package com.tridium.program;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRobotCode
  extends BCode
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRobotCode.class);
}
