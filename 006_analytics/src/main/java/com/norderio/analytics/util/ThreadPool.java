package com.norderio.analytics.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Named daemon threads of a priority that run queued tasks: up to max threads, idle ones above
 * min end after idleMillis.
 */
public class ThreadPool
{
  public ThreadPool(String name, int min, int max, int priority, long idleMillis)
  {
    AtomicInteger n = new AtomicInteger();
    ThreadFactory f = r -> {
      // Threads are named name-1, name-2 and so on.
      Thread t = new Thread(r, name + "-" + n.incrementAndGet());
      t.setDaemon(true);
      // Clamped to 1..10, because Thread.setPriority rejects values outside that range.
      t.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
      return t;
    };
    int most = Math.max(1, max);
    // Core and maximum are both most, since with an unbounded queue no thread beyond the core is
    // ever started. The keep-alive must be positive once core threads may time out.
    executor = new ThreadPoolExecutor(most, most, Math.max(1, idleMillis), TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), f);
    // When true, idle threads end after idleMillis and the pool may shrink to none.
    executor.allowCoreThreadTimeOut(min <= 0 || min < most);
  }

  public void enqueue(Runnable task) { executor.execute(task); }

  /** Ends the threads; queued tasks are dropped. */
  public void stop() { executor.shutdownNow(); }

  private final ThreadPoolExecutor executor;
}
