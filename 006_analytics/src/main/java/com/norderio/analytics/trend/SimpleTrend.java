package com.norderio.analytics.trend;

import java.util.ArrayList;
import java.util.List;

import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * A trend of the values added to it, in the order they were added.
 */
public class SimpleTrend
  extends AbstractTrend
{
  public SimpleTrend(AnalyticContext cx) { super(cx); }

  /**
   * Returns this, so adds can be chained.
   */
  public SimpleTrend add(AnalyticValue v)
  {
    values.add(v);
    return this;
  }

  /**
   * Each added value is given once, in order. Values added after reading has begun are still
   * given.
   */
  protected AnalyticValue getNext() { return index < values.size() ? values.get(index++) : null; }

  private final List<AnalyticValue> values = new ArrayList<>();
  private int index;
}
