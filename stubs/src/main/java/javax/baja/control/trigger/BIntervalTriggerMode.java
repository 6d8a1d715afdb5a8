// Stand-in for the host framework: a trigger mode that fires at a fixed interval (its string: the millis).
package javax.baja.control.trigger;

import java.io.IOException;

import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BIntervalTriggerMode
  extends BTriggerMode
{
  public static BIntervalTriggerMode make(BRelTime interval) { return new BIntervalTriggerMode(interval); }

  public BRelTime getPeriod() { return interval; }

  public String encodeToString() { return interval.encodeToString(); }
  public BObject decodeFromString(String s) throws IOException { return make((BRelTime)BRelTime.DEFAULT.decodeFromString(s)); }
  public boolean equals(Object o) { return o instanceof BIntervalTriggerMode && ((BIntervalTriggerMode)o).interval.equals(interval); }
  public int hashCode() { return interval.hashCode(); }

  private BIntervalTriggerMode(BRelTime interval) { this.interval = interval; }

  private final BRelTime interval;

  public static final BIntervalTriggerMode DEFAULT = make(BRelTime.MINUTE);
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIntervalTriggerMode.class);
}
