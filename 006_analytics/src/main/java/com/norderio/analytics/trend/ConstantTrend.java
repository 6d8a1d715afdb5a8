package com.norderio.analytics.trend;

import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.time.Interval;

/**
 * One value at each interval of the context's time range (once, at the start, without interval).
 */
public class ConstantTrend
  extends AbstractTrend
{
  public ConstantTrend(AnalyticValue value, AnalyticContext cx)
  {
    super(cx);
    this.value = value;
    interval = cx.getInterval(true);
    // The first value falls on the start time aligned to the interval.
    time = interval.align(cx.getStartTime());
  }

  protected AnalyticValue getNext()
  {
    // Long.MAX_VALUE from interval.next ends the trend.
    if (time == Long.MAX_VALUE) return null;
    // Gives a copy each time, so a caller that changes one value leaves the others alone.
    AnalyticValue ret = value.newCopy().setTimestamp(time);
    time = interval.next(time);
    return ret;
  }

  private final AnalyticValue value;
  private final Interval interval;
  private long time;
}
