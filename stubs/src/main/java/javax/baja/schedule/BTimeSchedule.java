// Stand-in for the host framework: a time of day range of a day's schedule, from start (included)
// to finish (excluded; a finish at or before the start runs to midnight), with the value it gives.
package javax.baja.schedule;

import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTimeSchedule
  extends BAbstractSchedule
{
  public static final Property start = newProperty(0, BTime.MIDNIGHT, null);
  public static final Property finish = newProperty(0, BTime.MIDNIGHT, null);
  public static final Property effectiveValue = newProperty(0, new BStatusString(), null);

  public BTime getStart() { return (BTime)get(start); }
  public void setStart(BTime v) { set(start, v, null); }
  public BTime getFinish() { return (BTime)get(finish); }
  public void setFinish(BTime v) { set(finish, v, null); }
  public BStatusValue getEffectiveValue() { return (BStatusValue)get(effectiveValue); }
  public void setEffectiveValue(BStatusValue v) { set(effectiveValue, v, null); }

  public BTimeSchedule() {}

  public BTimeSchedule(BTime start, BTime finish, BStatusValue value)
  {
    setStart(start);
    setFinish(finish);
    setEffectiveValue(value);
  }

  public BStatusValue getOut() { return getEffectiveValue(); }

  /** Whether a time of day is in the range. */
  public boolean isEffective(BTime t)
  {
    long s = getStart().getTimeOfDayMillis(), f = getFinish().getTimeOfDayMillis(), m = t.getTimeOfDayMillis();
    return f <= s ? m >= s : m >= s && m < f;
  }

  public boolean isEffective(BAbsTime at) { return isEffective(at.getTimeOfDay()); }

  public String toString() { return getStart() + "-" + getFinish() + " " + getEffectiveValue(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeSchedule.class);
}
