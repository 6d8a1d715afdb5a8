// Stand-in for the host framework: when a time trigger fires; the period, or null for never by itself.
package javax.baja.control.trigger;

import javax.baja.sys.BRelTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BTriggerMode
  extends BSimple
{
  /** The time between firings, or null if the trigger only fires when asked. */
  public abstract BRelTime getPeriod();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTriggerMode.class);
}
