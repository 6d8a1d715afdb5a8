// Stand-in for the host framework: a range of times of day.
package javax.baja.util;

import javax.baja.sys.BStruct;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTimeRange
  extends BStruct
{
  public static final Property startTime = newProperty(0, BTime.MIDNIGHT, null);
  public static final Property endTime = newProperty(0, BTime.MIDNIGHT, null);

  public BTime getStartTime() { return (BTime)get(startTime); }
  public void setStartTime(BTime v) { set(startTime, v, null); }
  public BTime getEndTime() { return (BTime)get(endTime); }
  public void setEndTime(BTime v) { set(endTime, v, null); }

  public BTimeRange() {}

  public BTimeRange(BTime start, BTime end)
  {
    setStartTime(start);
    setEndTime(end);
  }

  /** Whether the time of day is in the range: from start (inclusive) to end (exclusive). */
  public boolean includes(BTime t)
  {
    long s = getStartTime().getTimeOfDayMillis(), e = getEndTime().getTimeOfDayMillis(), x = t.getTimeOfDayMillis();
    return s <= e ? x >= s && x < e : x >= s || x < e;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeRange.class);
}
