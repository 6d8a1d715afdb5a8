package javax.bajax.analytics.algorithm;

import javax.baja.status.BStatus;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.time.Interval;

import com.norderio.analytics.algorithm.AlgorithmBlock;
import com.norderio.analytics.trend.AbstractTrend;

/**
 * The trend of a block over its inputs: the inputs with a trend are read together in time order,
 * those without give their value (or default) at every row. Each advance moves to the next time
 * any input trend has a value; the other inputs keep their last value. Without input trends
 * there is a row at each interval of the time range. Subclasses compute a row from getValue(i).
 */
public abstract class BlockTrend
  extends AbstractTrend
{
  protected BlockTrend(AlgorithmBlock block, AnalyticContext cx)
  {
    super(cx);
    int n = block.getInputCount();
    trends = new AnalyticTrend[n];
    values = new AnalyticValue[n];
    heads = new AnalyticValue[n];
    for (int i = 0; i < n; i++)
    {
      AlgorithmBlock input = block.getInput(i);
      if (input != null && input.hasTrend(cx))
      {
        // The input trends are opened here and closed in onClose.
        trends[i] = input.getTrend(cx);
        anyTrend = true;
      }
      else values[i] = input != null ? input.getValue(cx) : block.getInputDefault(i, cx);
    }
    // The interval drives the rows only when no input has a trend.
    interval = cx.getInterval(true);
  }

  /** Moves to the next row; false at the end. */
  protected boolean advance()
  {
    if (!anyTrend)
    {
      // The first row is at the aligned start time, then one row per interval. The end time itself
      // gets no row.
      time = started ? interval.next(time) : interval.align(cx.getStartTime());
      started = true;
      return time < cx.getEndTime();
    }
    long t = Long.MAX_VALUE;
    for (int i = 0; i < trends.length; i++)
    {
      if (trends[i] == null) continue;
      // heads holds one value read ahead per trend, so a trend ahead in time waits until the
      // others reach it.
      if (heads[i] == null && trends[i].hasNext()) heads[i] = trends[i].next();
      if (heads[i] != null) t = Math.min(t, heads[i].getTimestamp());
    }
    // The trend ends once every input trend is used up.
    if (t == Long.MAX_VALUE) return false;
    for (int i = 0; i < trends.length; i++)
    {
      // Every input with a value at exactly t moves together. For example, A at 0 and 10 with B at
      // 5 gives rows at 0, 5 (A kept) and 10.
      if (heads[i] != null && heads[i].getTimestamp() == t)
      {
        values[i] = heads[i];
        heads[i] = null;
      }
    }
    time = t;
    return true;
  }

  /** The value of an input at the current row (a copy; null status before an input's first value). */
  protected AnalyticValue getValue(int index)
  {
    AnalyticValue v = values[index];
    if (v == null) return AnalyticValue.makeNumeric().setValue(Double.NaN).setStatus(BStatus.NULL).setTimestamp(time);
    // The held value is copied, so a subclass can change the returned value without changing what
    // later rows read.
    return v.newCopy().setTimestamp(time);
  }

  protected void onClose()
  {
    for (AnalyticTrend t : trends) if (t != null) t.close();
  }

  private final AnalyticTrend[] trends;
  private final AnalyticValue[] values;
  private final AnalyticValue[] heads;
  private final Interval interval;
  private boolean anyTrend;
  private boolean started;
  private long time;
}
