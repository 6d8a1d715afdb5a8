// Stand-in for the host framework: a step run once for each device of the job.
package javax.baja.batchJob.driver;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.BJobStep;
import javax.baja.batchJob.BatchJobOp;
import javax.baja.driver.BDevice;
import javax.baja.job.BJobState;
import javax.baja.job.JobCancelException;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Devices run side by side (up to MAX_PARALLEL at once), except that a device waits while any
 * device the step names as a conflict is running (by default every running device: one device at a
 * time). A run succeeds when doRun returns without settling the outcome, and fails when it throws.
 */
public abstract class BDeviceJobStep
  extends BJobStep
{
  public static final int MAX_PARALLEL = 4;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceJobStep.class);

  protected abstract void doRun(BBatchJobService service, BDeviceStepDetails details, BDevice device,
                                DeviceNetworkJobOp op) throws Exception;

  /** The devices that may not run this step while the given one does. */
  public Set<BDevice> getParallelExecutionConflicts(BBatchJobService service, BDevice device,
                                                    Set<BDevice> running, DeviceNetworkJobOp op)
  {
    return running;
  }

  /** The details of the run on a device, added to the step under the device's name. */
  protected BDeviceStepDetails makeDetails(BDevice device)
  {
    String name = SlotPath.escape(device.getName());
    if (get(name) != null) remove(name);
    BDeviceStepDetails d = new BDeviceStepDetails(device, this);
    add(name, d, 4);
    return d;
  }

  /** Throws JobCancelException once the job is asked to cancel. */
  protected void checkCanceled(BDevice device)
  {
    BatchJobOp op = current;
    if (op != null && op.isCanceled()) throw new JobCancelException("Canceled at " + device.getName());
  }

  public void run(BatchJobOp op) throws Exception
  {
    DeviceNetworkJobOp dop = (DeviceNetworkJobOp)op;
    current = op;
    Set<BDevice> running = new HashSet<>();
    ExecutorService pool = Executors.newFixedThreadPool(MAX_PARALLEL);
    try
    {
      for (BDevice device : dop.getDevices())
      {
        if (op.isCanceled()) break;
        BDeviceStepDetails details;
        synchronized (running)
        {
          while (!conflicts(op.getService(), device, running, dop).isEmpty() || running.size() >= MAX_PARALLEL) running.wait();
          running.add(device);
          details = makeDetails(device);
        }
        pool.execute(() -> {
          try { runOn(op.getService(), details, device, dop); }
          finally
          {
            synchronized (running)
            {
              running.remove(device);
              running.notifyAll();
            }
          }
        });
      }
    }
    finally
    {
      pool.shutdown();
      pool.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
    }
  }

  private Set<BDevice> conflicts(BBatchJobService service, BDevice device, Set<BDevice> running, DeviceNetworkJobOp op)
  {
    Set<BDevice> c = new HashSet<>(getParallelExecutionConflicts(service, device, new HashSet<>(running), op));
    c.retainAll(running);
    return c;
  }

  private void runOn(BBatchJobService service, BDeviceStepDetails details, BDevice device, DeviceNetworkJobOp op)
  {
    details.start();
    try
    {
      doRun(service, details, device, op);
      if (!details.isComplete()) details.success();
    }
    catch (Throwable e)
    {
      details.failed(e);
      details.complete(op.isCanceled() ? BJobState.canceled : BJobState.failed);
    }
  }

  private volatile BatchJobOp current;
}
