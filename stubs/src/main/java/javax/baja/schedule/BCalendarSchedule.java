// Stand-in for the host framework: a schedule of days (holidays); it keeps no days here, so its
// output is its default, false.
package javax.baja.schedule;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCalendarSchedule
  extends BAbstractSchedule
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusBoolean(false), null);

  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCalendarSchedule.class);
}
