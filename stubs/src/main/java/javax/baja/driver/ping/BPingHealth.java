// Stand-in for the host framework: the result of the last pings of a device or network.
package javax.baja.driver.ping;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPingHealth
  extends BStruct
{
  public static final Property down = newProperty(0, false, null);
  public static final Property lastOkTime = newProperty(0, BAbsTime.NULL, null);
  public static final Property lastFailTime = newProperty(0, BAbsTime.NULL, null);
  public static final Property lastFailCause = newProperty(0, "", null);

  public boolean isDown() { return getBoolean(down); }
  public String getLastFailCause() { return getString(lastFailCause); }

  public void pingOk()
  {
    setBoolean(down, false);
    set(lastOkTime, Clock.time());
  }

  public void pingFail(String cause)
  {
    setBoolean(down, true);
    set(lastFailTime, Clock.time());
    setString(lastFailCause, cause == null ? "" : cause);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPingHealth.class);
}
