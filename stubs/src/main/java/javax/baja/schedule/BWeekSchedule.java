// Stand-in for the host framework: the seven days of a weekly schedule.
package javax.baja.schedule;

import javax.baja.sys.BComponent;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWeekSchedule
  extends BComponent
{
  public static final Property sunday = newProperty(0, new BDailySchedule(), null);
  public static final Property monday = newProperty(0, new BDailySchedule(), null);
  public static final Property tuesday = newProperty(0, new BDailySchedule(), null);
  public static final Property wednesday = newProperty(0, new BDailySchedule(), null);
  public static final Property thursday = newProperty(0, new BDailySchedule(), null);
  public static final Property friday = newProperty(0, new BDailySchedule(), null);
  public static final Property saturday = newProperty(0, new BDailySchedule(), null);

  public BDailySchedule get(BWeekday day) { return (BDailySchedule)get(day.getTag()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeekSchedule.class);
}
