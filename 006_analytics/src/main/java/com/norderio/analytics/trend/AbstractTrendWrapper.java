package com.norderio.analytics.trend;

import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * A trend that passes on the values of another (getNext); subclasses look at or change them.
 */
public abstract class AbstractTrendWrapper
  extends AbstractTrend
{
  /**
   * Takes the wrapped trend's context, so the wrapper reports the same range, unit and rollup.
   */
  protected AbstractTrendWrapper(AnalyticTrend trend)
  {
    super(trend.getContext());
    this.trend = trend;
  }

  /**
   * Null once the wrapped trend has no more values, which ends this trend too.
   */
  protected AnalyticValue getNext() { return trend.hasNext() ? trend.next() : null; }

  public boolean isTotalize() { return trend.isTotalize(); }

  protected void onClose() { trend.close(); }

  protected final AnalyticTrend trend;
}
