package com.norderio.analytics.trend;

import java.util.List;

import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.Combiner;

/**
 * Several trends combined at each time, the trends that miss a value there left out.
 */
public class IgnoredAggregateTrend
  extends AggregateTrend
{
  public IgnoredAggregateTrend(List<AnalyticTrend> trends, Combiner combiner) { super(trends, combiner); }

  /**
   * Missing trends still reach the combiner as NaN values with null status. Only the forced null
   * status of the combined value is left off.
   */
  protected boolean ignoreMissing() { return true; }
}
