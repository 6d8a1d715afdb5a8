// Stand-in for the host framework: a trigger mode that fires only when asked.
package javax.baja.control.trigger;

import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BManualTriggerMode
  extends BTriggerMode
{
  public static BManualTriggerMode make() { return DEFAULT; }

  public BRelTime getPeriod() { return null; }

  public String encodeToString() { return "manual"; }
  public BObject decodeFromString(String s) { return DEFAULT; }
  public boolean equals(Object o) { return o instanceof BManualTriggerMode; }
  public int hashCode() { return 1; }

  private BManualTriggerMode() {}

  public static final BManualTriggerMode DEFAULT = new BManualTriggerMode();
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BManualTriggerMode.class);
}
