package com.norderio.analytics.trend;

import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.data.Combiner;
import javax.bajax.analytics.time.Interval;

import com.norderio.analytics.data.AbstractAnalyticValue;
import com.norderio.analytics.history.BInterpolationTrendFlags;

/**
 * The values of a trend rolled up (the context's rollup) into one value for each interval of the
 * context's time range; an interval without values has a null value, or, when values carry
 * forward (the last change of value of a COV history), the last value flagged cov. Without an
 * interval the values pass as they are.
 */
public class IntervalTrend
  extends AbstractTrend
{
  /**
   * Uses the context's rollup, without carry forward.
   */
  public IntervalTrend(AnalyticTrend trend, AnalyticContext cx) { this(trend, cx, cx.getRollup(true).makeCombiner(), false); }

  public IntervalTrend(AnalyticTrend trend, AnalyticContext cx, Combiner rollup, boolean carryForward)
  {
    super(cx);
    this.trend = trend;
    this.rollup = rollup;
    this.carryForward = carryForward;
    interval = cx.getInterval(true);
    time = interval.align(cx.getStartTime());
  }

  protected AnalyticValue getNext()
  {
    // With ordinal 0 the values pass as they are, and only those before the start time are
    // dropped.
    if (interval.getOrdinal() == 0)
    {
      while (trend.hasNext())
      {
        AnalyticValue v = trend.next();
        if (v.getTimestamp() >= cx.getStartTime()) return v;
      }
      return null;
    }
    // Ends at the range's end, so the last interval is the one that starts before it.
    if (time >= cx.getEndTime()) return null;
    long next = interval.next(time);
    rollup.reset();
    int n = 0;
    // head holds a value read past this interval and keeps it for the next call. For example, with
    // 15-minute intervals from 0:00, a value at 0:20 waits for the interval from 0:15.
    while (head != null || trend.hasNext())
    {
      if (head == null) head = trend.next();
      if (head.getTimestamp() >= next) break;
      // Values before the interval (before the start time) are not rolled up, but they may still
      // become last.
      if (head.getTimestamp() >= time)
      {
        rollup.update(head);
        n++;
      }
      // last keeps a copy of the latest non-null value seen, even from an earlier interval, for
      // carry forward.
      if (!head.isNull()) last = head.newCopy();
      head = null;
    }
    AnalyticValue ret;
    // An empty interval gives the rollup of nothing unless a value can carry forward.
    if (n == 0 && carryForward && last != null)
    {
      ret = last.newCopy();
      if (ret instanceof AbstractAnalyticValue)
        ((AbstractAnalyticValue)ret).setTrendFlags(BInterpolationTrendFlags.make(BInterpolationTrendFlags.COV));
    }
    else ret = rollup.getValue();
    ret.setTimestamp(time);
    time = next;
    return ret;
  }

  public boolean isTotalize() { return trend.isTotalize(); }

  protected void onClose() { trend.close(); }

  private final AnalyticTrend trend;
  private final Combiner rollup;
  private final boolean carryForward;
  private final Interval interval;
  private long time;
  private AnalyticValue head;
  private AnalyticValue last;
}
