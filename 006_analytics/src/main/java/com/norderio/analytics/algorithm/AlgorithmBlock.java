package com.norderio.analytics.algorithm;

import javax.baja.nav.BINavNode;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * A block of an algorithm: it computes its value and trend for a request from its inputs.
 */
public interface AlgorithmBlock
{
  /** The block wired to an input, or null. */
  AlgorithmBlock getInput(int index);

  /**
   * The indexes given to getInput, getInputDefault and isInputRequired run from 0 to
   * getInputCount() - 1.
   */
  int getInputCount();

  /** The value an input has when nothing is wired to it. */
  AnalyticValue getInputDefault(int index, AnalyticContext cx);

  boolean isInputRequired(int index);

  /**
   * The same contract as Algorithm, for a single block.
   */
  AnalyticTrend getTrend(AnalyticContext cx);

  AnalyticValue getValue(AnalyticContext cx);

  boolean hasTrend(AnalyticContext cx);

  boolean isAvailable(BINavNode node);
}
