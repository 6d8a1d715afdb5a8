// Stand-in for the host framework: an active period of days of the week and a time of day range
// (start included, end excluded; equal times mean the whole day).
package javax.baja.history.ext;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BDaysOfWeekBits;

public class BBasicActivePeriod
  extends BActivePeriod
{
  public static final Property daysOfWeek = newProperty(0, BDaysOfWeekBits.DEFAULT, null);
  public static final Property startTime = newProperty(0, BTime.MIDNIGHT, null);
  public static final Property endTime = newProperty(0, BTime.MIDNIGHT, null);

  public BDaysOfWeekBits getDaysOfWeek() { return (BDaysOfWeekBits)get(daysOfWeek); }
  public void setDaysOfWeek(BDaysOfWeekBits v) { set(daysOfWeek, v, null); }
  public BTime getStartTime() { return (BTime)get(startTime); }
  public void setStartTime(BTime v) { set(startTime, v, null); }
  public BTime getEndTime() { return (BTime)get(endTime); }
  public void setEndTime(BTime v) { set(endTime, v, null); }

  public boolean isActive(BAbsTime time)
  {
    if (!getDaysOfWeek().includes(time.getWeekday())) return false;
    long t = time.getTimeOfDay().getTimeOfDayMillis();
    long s = getStartTime().getTimeOfDayMillis(), e = getEndTime().getTimeOfDayMillis();
    if (s == e) return true;
    return s < e ? t >= s && t < e : t >= s || t < e;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicActivePeriod.class);
}
