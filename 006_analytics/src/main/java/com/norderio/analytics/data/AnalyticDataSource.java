package com.norderio.analytics.data;

import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * The data of one id at one node: its current value and its trend.
 */
public interface AnalyticDataSource
{
  /**
   * Sources may write into the context, for example a unit they lack. Give each source its own
   * copy when a context is shared.
   */
  AnalyticTrend getTrend(AnalyticContext cx);

  AnalyticValue getValue(AnalyticContext cx);

  /** Whether there is a trend of recorded values (else a trend repeats the current value). */
  boolean hasTrend(AnalyticContext cx);
}
