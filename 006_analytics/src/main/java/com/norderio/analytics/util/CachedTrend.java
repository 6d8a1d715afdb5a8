package com.norderio.analytics.util;

import java.util.ArrayList;
import java.util.List;

import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

import com.norderio.analytics.trend.SimpleTrend;

/**
 * The values of a trend kept, so that the trend can be given again (newTrend) from a cache.
 */
public final class CachedTrend
{
  /** Reads the trend to its end and closes it. */
  public static CachedTrend make(AnalyticTrend trend)
  {
    // The cache keeps the trend's context.
    CachedTrend ret = new CachedTrend(trend.getContext());
    // Values are copied as they are read, so the cache shares no value objects with the trend. The
    // trend is closed even when reading fails.
    try
    {
      while (trend.hasNext()) ret.values.add(trend.next().newCopy());
    }
    finally
    {
      trend.close();
    }
    return ret;
  }

  private CachedTrend(AnalyticContext cx) { this.cx = cx; }

  /** A new trend of copies of the values. */
  public AnalyticTrend newTrend()
  {
    // Copies of the context and the values, so a caller that changes them leaves the cache as it
    // was.
    SimpleTrend ret = new SimpleTrend(cx.newCopy());
    for (AnalyticValue v : values) ret.add(v.newCopy());
    return ret;
  }

  private final AnalyticContext cx;
  private final List<AnalyticValue> values = new ArrayList<>();
}
