// Stand-in for the host framework: the time schedules of one day of a weekly schedule.
package javax.baja.schedule;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDailySchedule
  extends BComponent
{
  /** Adds a time schedule to the day. */
  public void add(BTimeSchedule time) { add(null, time); }

  public BTimeSchedule[] getTimes() { return getChildren(BTimeSchedule.class); }

  public void added(Property p, Context cx) { update(); }
  public void removed(Property p, BValue old, Context cx) { update(); }
  public void changed(Property p, Context cx) { update(); }

  /** A change of the day's times updates the output of the weekly schedule that holds it. */
  private void update()
  {
    for (BComponent c = getParentComponent(); c != null; c = c.getParentComponent())
      if (c instanceof BWeeklySchedule) { ((BWeeklySchedule)c).update(); return; }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDailySchedule.class);
}
