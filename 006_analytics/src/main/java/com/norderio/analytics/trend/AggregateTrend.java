package com.norderio.analytics.trend;

import java.util.List;

import javax.baja.status.BStatus;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.data.Combiner;

/**
 * Several trends combined at each time that any of them has a value, in the order of the
 * trends; a trend without a value at that time gives a null one. The combined value is null when
 * one of the trends misses a value there (see IgnoredAggregateTrend).
 */
public class AggregateTrend
  extends AbstractTrend
{
  /**
   * An empty list gives a null context and a trend without values.
   */
  public AggregateTrend(List<AnalyticTrend> trends, Combiner combiner)
  {
    super(trends.isEmpty() ? null : trends.get(0).getContext());
    this.trends = trends;
    this.combiner = combiner;
    // Holds one lookahead value per trend, kept until the combined time reaches it.
    heads = new AnalyticValue[trends.size()];
  }

  /** Whether a missing value leaves the combined value as the others make it. */
  protected boolean ignoreMissing() { return false; }

  protected AnalyticValue getNext()
  {
    // t is the earliest pending timestamp, and Long.MAX_VALUE here means every trend has ended.
    // For example, heads at 0 and 10 give t = 0, and the second head waits.
    long t = Long.MAX_VALUE;
    for (int i = 0; i < heads.length; i++)
    {
      if (heads[i] == null && trends.get(i).hasNext()) heads[i] = trends.get(i).next();
      if (heads[i] != null) t = Math.min(t, heads[i].getTimestamp());
    }
    if (t == Long.MAX_VALUE) return null;
    combiner.reset();
    boolean missing = false;
    for (int i = 0; i < heads.length; i++)
    {
      if (heads[i] != null && heads[i].getTimestamp() == t)
      {
        // A null value from a trend also counts as missing.
        missing |= heads[i].isNull();
        combiner.update(heads[i]);
        heads[i] = null;
      }
      else
      {
        missing = true;
        // A NaN value with null status stands in for a trend without a value at t. This keeps the
        // combiner's inputs in trend order.
        combiner.update(AnalyticValue.makeNumeric().setValue(Double.NaN).setTimestamp(t).setStatus(BStatus.NULL));
      }
    }
    AnalyticValue ret = combiner.getValue().setTimestamp(t);
    // Only forces null status. The combined value itself is whatever the combiner made of its
    // inputs.
    if (missing && !ignoreMissing()) ret.orStatus(BStatus.NULL);
    return ret;
  }

  public boolean isTotalize() { return !trends.isEmpty() && trends.get(0).isTotalize(); }

  protected void onClose() { trends.forEach(AnalyticTrend::close); }

  private final List<AnalyticTrend> trends;
  private final Combiner combiner;
  private final AnalyticValue[] heads;
}
