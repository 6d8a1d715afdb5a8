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
    super(trend.getContext());
    this.function = function;
    this.trend = trend;
  }

  protected AnalyticValue getNext() { return trend.hasNext() ? function.apply(trend.next()) : null; }

  public boolean isTotalize() { return trend.isTotalize(); }

  protected void onClose() { trend.close(); }

  private final Function<AnalyticValue, AnalyticValue> function;
  private final AnalyticTrend trend;
}
