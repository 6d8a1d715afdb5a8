package com.norderio.analytics.poll;

/**
 * A task of a poller: run once a cycle while enabled.
 */
public interface AnalyticRunnable
  extends Runnable
{
  /**
   * When this is false, the poller does not run the task.
   */
  boolean getEnabled();
}
