/*
 * Reports how many intervals of the context's interval fall between its start and end time.
 * getValue returns that count as one numeric value. getTrend returns a trend that repeats the same
 * count on each row, stepping timestamps forward from the start time by the interval. hasTrend
 * offers a trend only when makesTrends is true.
 */
package com.norderio.analytics.algorithm;

import com.norderio.analytics.data.NumericValue;
import com.norderio.analytics.trend.AbstractTrend;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.time.Interval;

/**
 * Returns the count of intervals in current evaluation interval. Optionally this
 * provides a trend repeating that count at each interval.
 *
 *
 */
@NiagaraType

@NiagaraProperty(
  name = "makesTrends",
  type = "boolean",
  defaultValue = "false",
  flags = Flags.SUMMARY
)
public class BIntervalCountBlock
  extends BOutputBlock
{

  public static final Property makesTrends = newProperty(Flags.SUMMARY, false, null);
  public boolean getMakesTrends() { return getBoolean(makesTrends); }
  public void setMakesTrends(boolean v) { setBoolean(makesTrends, v, null); }

  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    Interval ivl = cx.getInterval(true);

    return AnalyticValue.makeNumeric()
      .setValue(ivl.count(cx.getStartTime(), cx.getEndTime()));
  }

  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return new MyTrend(cx);
  }


  private static class MyTrend
    extends AbstractTrend
  {

    MyTrend(AnalyticContext cx)
    {
      super(cx);
      interval = cx.getInterval(true);
      ts = cx.getStartTime();
      // Count and interval are fixed at construction, so every row carries the same number; if
      // count gives 24 for the range, each row's value is 24.
      count = interval.count(ts, cx.getEndTime());
    }

    protected AnalyticValue getNext()
    {
      // The same cache object is returned on every call, so a consumer must copy a row before
      // asking for the next one; the status is reset to 0 each time.
      cache.setTimestamp(ts).setValue(count).setStatus(0);
      // Advances ts one interval after stamping, so the first row is stamped at the start time and
      // later rows at each successive interval step.
      ts = interval.next(ts);
      return cache;
    }

    private NumericValue cache = new NumericValue();
    private Interval interval;
    private int count = 0;
    private long ts;
  }

  public boolean hasTrend(AnalyticContext cx)
  {
    return getMakesTrends();
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIntervalCountBlock.class);
}
