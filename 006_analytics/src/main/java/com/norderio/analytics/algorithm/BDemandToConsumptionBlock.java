package com.norderio.analytics.algorithm;

import com.norderio.analytics.AnalyticContextWrapper;
import com.norderio.analytics.data.Values;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticConstants;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.algorithm.BlockTrend;
import javax.bajax.analytics.data.AnalyticNumeric;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.time.BAnalyticTimeRange;

/**
 * Outputs the power-consumed during the interval expressed by the trend and evaluation time-range.
 *
 *  This is done by assuming the instant input-value is the demand from immediately prior to
 *  instant of the value, and through to the instant of the next value. This is a simple
 *  left-sided average.
 *
 */
@NiagaraType
@NiagaraProperty(
  name = "trendIn",
  type = "BBlockPin",
  defaultValue = "new BBlockPin()",
  flags = Flags.SUMMARY
)
public class BDemandToConsumptionBlock
  extends BOutputBlock
  implements AnalyticConstants
{

  /*+ ---------------------------------------------------------------- +*/
  /*+ TrendIn +*/
  /*+ ---------------------------------------------------------------- +*/

  /**
  * Demand of trend input
  */
  public static final Property trendIn = newProperty(Flags.SUMMARY, new BBlockPin(), null);
  public BBlockPin getTrendIn() { return (BBlockPin)get(trendIn); }
  public void setTrendIn(BBlockPin val) { set(trendIn,val,null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDemandToConsumptionBlock.class);

  /*+ ---------------------------------------------------------------- +*/
 /*+ instant-value of demand from trend */
/*+ ---------------------------------------------------------------- +*/

  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    // Read before the context is wrapped below, so the current value uses the caller's own time
    // range.
    AnalyticValue current = getInput(0).getValue(cx);

         // gets trend of the hour prior to now to make sure we get inbound value:
    cx = new AnalyticContextWrapper(cx);
    // The one-hour window ends at the current value's timestamp, so the trend covers the hour
    // before that value.
    BAbsTime now = BAbsTime.make(current.getTimestamp());
    BAbsTime start = now.subtract(BRelTime.HOUR);
    cx.setTimeRange(BAnalyticTimeRange.make(start, now));


    AnalyticTrend trend = getInput(0).getTrend(cx);

    try
    {
      // The end time comes from the wrapped context, which is the current value's timestamp, so
      // rows stamped after it stop the scan.
      long end = cx.getEndTime();
      AnalyticValue last = null;
      AnalyticValue row = null;
      while (trend.hasNext())
      {
        row = trend.next();
        if (row.getTimestamp() > end) break;

             // we record first value >= start time
        if (last == null)
        {
          last = row.newCopy();
          continue;
        }

            // otherwise only non-null values count
        if (row.isValid()) last = row.newCopy();
      }
      // With no trend row in the window there is no start instant to measure from, so the value is
      // returned with status 64.
      if (last == null) return current.setStatus(BStatus.NULL);

          // time delta in millis, scaled to hours below:
      long time = current.getTimestamp() - last.getTimestamp();
      // A zero or negative span, such as a last row stamped at or after the current value, yields
      // status 64 instead of a zero or negative consumption.
      if (time <= 0L) return current.setStatus(BStatus.NULL);
      // Demand times elapsed hours; for example 10 over 1,800,000 ms, which is 0.5 h, gives 5.
      double val = current.toNumeric() * (time / (1000. * 60.0 * 60.0));

        // we update the instant-value with consumption rather than create a new one
      if (current instanceof AnalyticNumeric)
      {
        // Changes the input's own value object in place, so callers holding current see the
        // consumption too.
        AnalyticNumeric ret = (AnalyticNumeric)(current);
        ret.setValue(val);
        return ret;
      }

      return Values.makeNumeric(val)
        .setTimestamp(current.getTimestamp())
        .setStatus(current.getStatus());
    }
    finally
    {
      // Closes the trend on every exit path, including both early status-64 returns.
      if (trend != null) trend.close();
    }
  }

  /*+ ---------------------------------------------------------------- +*/
 /*+ trend of consumption for interval represented by evaluation context. +*/
/*+ ---------------------------------------------------------------- +*/

  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return new MyTrend(this, cx);
  }

  private static class MyTrend
    extends BlockTrend
  {

    public MyTrend(BDemandToConsumptionBlock block, AnalyticContext cx)
    {
      super(block, cx);
    }

    @Override protected AnalyticValue getNext()
    {
      while (advance())
      {
        AnalyticValue row = getValue(0);

        // left-sided interval average. But trend gives us _right_ side:
        // ConsumptionOf(rightvalue from time-of-last-right-value to time-of-right-value):

        // we do not know duration for first value -- so we initialize the cache.
        if (last == null)
        {
          // A copy is kept because the row object may be reused by the next advance().
          last = row.newCopy();
          cache = AnalyticValue.makeNumeric();
          continue;
        }

        long time = row.getTimestamp() - last.getTimestamp();
        // Rows with the same or an earlier timestamp are skipped without moving last, so their
        // span counts toward the next row.
        if (time <= 0L) continue;
        // Each row's demand is applied to the span back to the previous row; for example a row at
        // 2 h holding 4, after a row at 1 h, gives 4.
        double val = row.toNumeric() * (time / (1000. * 60.0 * 60.0));
        // The output is stamped with the start of the span and carries that start row's status.
        cache.setValue(val).setTimestamp(last.getTimestamp()).setStatus(last.getStatus());
        // get ready for next step:
        last.copyTimestamp(row).copyStatus(row);
        // The same cache object is returned each time, so callers must read it before asking for
        // the next row.
        return cache;
      }
      return null;
    }

    AnalyticNumeric cache = null;
    /**
     * Only the timestamp and status of last are updated after the first row; its value is never
     * read.
     */
    AnalyticValue last = null;
  }
}
