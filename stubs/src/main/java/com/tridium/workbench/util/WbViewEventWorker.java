// Stand-in for the host framework: the worker thread that runs work for the workbench's views
// in order.
package com.tridium.workbench.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WbViewEventWorker
{
  private WbViewEventWorker() {}

  public static WbViewEventWorker getInstance() { return INSTANCE; }

  /** Runs the work later on the worker thread. */
  public void invokeLater(Runnable work) { worker.execute(work); }

  private static final WbViewEventWorker INSTANCE = new WbViewEventWorker();

  private final ExecutorService worker = Executors.newSingleThreadExecutor(r ->
  {
    Thread t = new Thread(r, "WbViewEventWorker");
    t.setDaemon(true);
    return t;
  });
}
