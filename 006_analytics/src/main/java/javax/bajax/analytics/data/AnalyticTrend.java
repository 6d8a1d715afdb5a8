package javax.bajax.analytics.data;

import java.util.Iterator;

import javax.bajax.analytics.AnalyticContext;

/**
 * The values of a request, in time order, with the context that made them.
 */
public interface AnalyticTrend
  extends Iterator<AnalyticValue>, AutoCloseable
{
  /**
   * Code that reads a trend takes the unit of its values from this context.
   */
  AnalyticContext getContext();

  void setContext(AnalyticContext cx);

  /** Whether the values are totalized (the change in each interval of a totalized history). */
  default boolean isTotalize() { return false; }

  /** Releases what the trend holds; the trend ends. */
  void close();
}
