package com.norderio.analytics.algorithm;

import javax.baja.nav.BINavNode;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

import com.norderio.analytics.data.AnalyticDataPolicy;

/**
 * Data computed for a node rather than recorded, under its own data id (alg:name).
 */
public interface Algorithm
  extends AnalyticDataPolicy
{
  /**
   * NodeInfo turns a null trend into an empty trend, and a null value into a value of null status.
   */
  AnalyticTrend getTrend(AnalyticContext cx);

  AnalyticValue getValue(AnalyticContext cx);

  /**
   * True when the algorithm has recorded values to compute from, not just the current value.
   */
  boolean hasTrend(AnalyticContext cx);

  /** Whether the data the algorithm needs is there for the node. */
  boolean isAvailable(BINavNode node);
}
