package com.norderio.analytics.poll;

/**
 * A poller task that checks its configuration again when the service asks it to.
 */
public interface AnalyticConfigurable
  extends AnalyticRunnable
{
  /**
   * This rereads the configuration, when the service asks for it.
   */
  void updateConfig();
}
