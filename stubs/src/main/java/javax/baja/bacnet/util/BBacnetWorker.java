// Stand-in for the host framework: a worker of a BACnet network: a coalescing queue of at most
// maxQueueSize items, run on one thread.
package javax.baja.bacnet.util;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BWorker;
import javax.baja.util.CoalesceQueue;
import javax.baja.util.IFuture;
import javax.baja.util.Worker;

public class BBacnetWorker
  extends BWorker
{
  public static final Property maxQueueSize = newProperty(0, 1000, null);

  public int getMaxQueueSize() { return getInt(maxQueueSize); }
  public void setMaxQueueSize(int v) { setInt(maxQueueSize, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetWorker.class);

  public BBacnetWorker() {}

  public BBacnetWorker(int queueSize) { setMaxQueueSize(queueSize); }

  /** A worker whose thread takes the name. */
  public BBacnetWorker(String workerName) { this.workerName = workerName; }

  protected String getWorkerThreadName() { return workerName != null ? workerName : super.getWorkerThreadName(); }

  /** The worker, made on first use over a queue of maxQueueSize. */
  public Worker getWorker()
  {
    if (worker == null)
    {
      queue = new CoalesceQueue(getMaxQueueSize());
      worker = new Worker(queue);
    }
    return worker;
  }

  public IFuture post(Runnable r)
  {
    getWorker();
    queue.enqueue(r);
    return null;
  }

  protected CoalesceQueue queue;
  protected Worker worker;
  private String workerName;
}
