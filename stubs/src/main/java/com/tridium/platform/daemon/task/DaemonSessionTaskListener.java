// Stand-in for the host framework: told when tasks against a platform daemon start, progress and finish.
package com.tridium.platform.daemon.task;

public interface DaemonSessionTaskListener
{
  /** A listener that ignores every task. */
  DaemonSessionTaskListener NULL_TASK_LISTENER = new DaemonSessionTaskListener()
  {
    public void taskStarted(DaemonSessionTask task) {}
    public void taskUpdated(DaemonSessionTask task) {}
    public void taskFinished(DaemonSessionTask task) {}
  };

  void taskStarted(DaemonSessionTask task);

  void taskUpdated(DaemonSessionTask task);

  void taskFinished(DaemonSessionTask task);
}
