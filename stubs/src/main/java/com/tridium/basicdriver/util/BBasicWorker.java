// Stand-in for the host framework: the worker thread of a basic network, which runs the work posted to it in order.
package com.tridium.basicdriver.util;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BWorker;
import javax.baja.util.CoalesceQueue;
import javax.baja.util.IFuture;
import javax.baja.util.Queue;
import javax.baja.util.Worker;

public class BBasicWorker
  extends BWorker
{
  public BBasicWorker() { this(false); }

  /** A coalescing worker merges queued items with the same coalesce key (writes). */
  public BBasicWorker(boolean coalescing)
  {
    queue = coalescing ? new CoalesceQueue() : new Queue();
    worker = new Worker(queue);
  }

  public Worker getWorker() { return worker; }

  public IFuture post(Runnable r)
  {
    queue.enqueue(r);
    return null;
  }

  public void started() throws Exception
  {
    worker = new Worker(queue);
    super.started();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicWorker.class);

  private final Queue queue;
  private volatile Worker worker;
}
