// Stand-in for the host framework: the result of running a robot.
package com.tridium.program;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRobotResult
  extends BStruct
{
  public static final Property success = newProperty(0, false, null);
  public static final Property failCause = newProperty(0, "", null);

  public boolean getSuccess() { return getBoolean(success); }
  public String getFailCause() { return getString(failCause); }

  public BRobotResult() {}

  public BRobotResult(boolean ok, String cause)
  {
    setBoolean(success, ok, null);
    setString(failCause, cause == null ? "" : cause, null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRobotResult.class);
}
