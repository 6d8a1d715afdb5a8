package com.norderio.analytics.trend;

import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * The values of two trends in time order (those of the first before the second's at equal times).
 */
public class MergeTrend
  extends AbstractTrend
{
  public MergeTrend(AnalyticTrend first, AnalyticTrend second, AnalyticContext cx)
  {
    super(cx);
    this.first = first;
    this.second = second;
  }

  /**
   * Holds one lookahead value per trend. The earlier of the two goes out and the other waits.
   */
  protected AnalyticValue getNext()
  {
    if (a == null && first.hasNext()) a = first.next();
    if (b == null && second.hasNext()) b = second.next();
    AnalyticValue ret;
    // At equal times, the first trend's value goes out first.
    if (a != null && (b == null || a.getTimestamp() <= b.getTimestamp()))
    {
      ret = a;
      a = null;
    }
    else
    {
      // Null when both trends have ended, which ends this trend.
      ret = b;
      b = null;
    }
    return ret;
  }

  /** Merged values come from two time ranges, so neither range ends them. */
  protected boolean isEnded(long time) { return false; }

  protected void onClose()
  {
    first.close();
    second.close();
  }

  private final AnalyticTrend first;
  private final AnalyticTrend second;
  private AnalyticValue a;
  private AnalyticValue b;
}
