package com.norderio.analytics;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.baja.status.BStatus;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

import com.norderio.analytics.trend.EmptyTrend;

/**
 * Where analytic requests go: the provider (the running analytic service) answers them. Without
 * a provider a value is null and a trend is empty.
 */
public final class Analytics
{
  private Analytics() {}

  /** What answers analytic requests. */
  public interface Provider
  {
    AnalyticValue getValue(AnalyticContext cx);

    AnalyticTrend getTrend(AnalyticContext cx);

    AnalyticValue getRollup(AnalyticContext cx);

    CompletableFuture<Optional<AnalyticTrend>> getTrendAsync(AnalyticContext cx);

    CompletableFuture<Optional<AnalyticValue>> getRollupAsync(AnalyticContext cx);
  }

  /**
   * Passing null removes the provider, and every request then gets the fallback answers.
   */
  public static void setProvider(Provider p) { provider = p; }

  /** The current value of the data at the node. */
  public static AnalyticValue getValue(AnalyticContext cx)
  {
    // The field is read once so a concurrent setProvider cannot change it between the check and
    // the call.
    Provider p = provider;
    // Without a provider the answer is a numeric value with null status, never a Java null.
    return p == null ? AnalyticValue.makeNumeric().setStatus(BStatus.NULL) : p.getValue(cx);
  }

  /** The values of the data at the node over the time range, one a row of the interval. */
  public static AnalyticTrend getTrend(AnalyticContext cx)
  {
    Provider p = provider;
    return p == null ? new EmptyTrend(cx) : p.getTrend(cx);
  }

  /** The trend rolled up into one value. */
  public static AnalyticValue getRollup(AnalyticContext cx)
  {
    Provider p = provider;
    return p == null ? AnalyticValue.makeNumeric().setStatus(BStatus.NULL) : p.getRollup(cx);
  }

  public static CompletableFuture<Optional<AnalyticTrend>> getTrendAsync(AnalyticContext cx)
  {
    Provider p = provider;
    // Without a provider the future is already complete, holding an empty Optional.
    return p == null ? CompletableFuture.completedFuture(Optional.empty()) : p.getTrendAsync(cx);
  }

  public static CompletableFuture<Optional<AnalyticValue>> getRollupAsync(AnalyticContext cx)
  {
    Provider p = provider;
    return p == null ? CompletableFuture.completedFuture(Optional.empty()) : p.getRollupAsync(cx);
  }

  private static volatile Provider provider;
}
