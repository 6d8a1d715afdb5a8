package com.norderio.analytics.trend;

import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * A trend without values.
 */
public class EmptyTrend
  extends AbstractTrend
{
  public EmptyTrend(AnalyticContext cx) { super(cx); }

  /**
   * Returns null at once, so the trend ends before giving a value.
   */
  protected AnalyticValue getNext() { return null; }
}
