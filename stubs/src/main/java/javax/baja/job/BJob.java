// Stand-in for the host framework: a task that runs on its own thread once submitted to the job
// service, with a state, a progress in percent, start and end times and a log.
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BJob
  extends BComponent
{
  public static final Property jobState = newProperty(Flags.READONLY, BJobState.unknown, null);
  public static final Property progress = newProperty(Flags.READONLY, 0, null);
  public static final Property startTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property endTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Action cancel = newAction(0, null);
  public static final Action dispose = newAction(0, null);

  public BJobState getJobState() { return (BJobState)get(jobState); }
  public void setJobState(BJobState v) { set(jobState, v, null); }
  public int getProgress() { return getInt(progress); }
  public BAbsTime getStartTime() { return (BAbsTime)get(startTime); }
  public BAbsTime getEndTime() { return (BAbsTime)get(endTime); }

  public void cancel() { invoke(cancel, null, null); }
  public void dispose() { invoke(dispose, null, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJob.class);

  /** The work of the job, on the job's thread; it ends by calling success, failed or canceled. A
   * job with no work of its own succeeds at once. */
  public void doRun(Context cx) throws Exception { success(); }

  /** Submits this job to the station's job service; the ord of the job. */
  public BOrd submit(Context cx) { return BJobService.getService().submit(this, cx); }

  /** Marks the job canceling and interrupts its thread. */
  public void doCancel(Context cx) throws Exception
  {
    if (!isAlive()) return;
    setJobState(BJobState.canceling);
    Thread t = thread;
    if (t != null) t.interrupt();
  }

  /** Cancels the job if it runs, and removes it from its parent. */
  public void doDispose(Context cx) throws Exception
  {
    if (isAlive()) doCancel(cx);
    BComplex parent = getParent();
    if (parent instanceof BComponent) ((BComponent)parent).remove(getPropertyInParent());
  }

  public boolean isAlive() { return getJobState().isRunning(); }

  public JobLog log() { return log; }

  public void progress(int percent) { setInt(progress, Math.max(0, Math.min(100, percent)), null); }

  public void success() { complete(BJobState.success); }

  public void canceled()
  {
    log.message("Canceled");
    complete(BJobState.canceled);
  }

  public void failed(Throwable cause)
  {
    if (getJobState() == BJobState.canceling || cause instanceof JobCancelException || cause instanceof InterruptedException)
      canceled();
    else
    {
      log.failed("Failed", cause);
      complete(BJobState.failed);
    }
  }

  /**
   * Sets the final state and end time, once. It holds its own lock, not the job's: the state's
   * subscribers may read the job from other threads while they are told.
   */
  public void complete(BJobState state)
  {
    synchronized (completion)
    {
      if (getJobState().isComplete()) return;
      if (state == BJobState.success) progress(100);
      set(endTime, BAbsTime.now(), null);
      setJobState(state);
      completion.notifyAll();
    }
  }

  /** Waits up to the given milliseconds for the job to complete; true if it did. */
  public boolean join(long millis) throws InterruptedException
  {
    long end = System.currentTimeMillis() + millis;
    synchronized (completion)
    {
      while (!getJobState().isComplete())
      {
        long left = end - System.currentTimeMillis();
        if (left <= 0) return false;
        completion.wait(left);
      }
    }
    return true;
  }

  /** Called by the job service: runs doRun on a new thread. */
  void start(Context cx)
  {
    set(startTime, BAbsTime.now(), null);
    setJobState(BJobState.running);
    thread = new Thread(() -> {
      try { doRun(cx); }
      catch (Throwable t) { failed(t); }
      finally { thread = null; }
    }, "Job:" + getName());
    thread.setDaemon(true);
    thread.start();
  }

  private final JobLog log = new JobLog();
  private volatile Thread thread;
  private final Object completion = new Object();
}
