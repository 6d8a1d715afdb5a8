package com.norderio.analytics.trend;

import java.util.function.Function;

import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * The values of a trend, each passed through a function.
 */
public class FunctionTrend
  extends AbstractTrend
{
  public FunctionTrend(Function<AnalyticValue, AnalyticValue> function, AnalyticTrend trend)
  {
    // The context is the wrapped trend's. A function that changes units or times leaves the
    // context as it is.
    super(trend.getContext());
    this.function = function;
    this.trend = trend;
  }

  /**
   * The function runs once per value, as the value is read.
   */
  protected AnalyticValue getNext() { return trend.hasNext() ? function.apply(trend.next()) : null; }

  /** The trend ends itself; the function may move its values in time (a timestamp offset). */
  protected boolean isEnded(long time) { return false; }

  public boolean isTotalize() { return trend.isTotalize(); }

  protected void onClose() { trend.close(); }

  private final Function<AnalyticValue, AnalyticValue> function;
  private final AnalyticTrend trend;
}
