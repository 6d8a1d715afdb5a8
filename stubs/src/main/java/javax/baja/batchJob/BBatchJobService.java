// Stand-in for the host framework: the service that holds the batch jobs submitted to it.
package javax.baja.batchJob;

import java.util.concurrent.CompletableFuture;

import javax.baja.job.BJobService;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * It keeps them as its children and runs each on its own thread.
 */
public class BBatchJobService
  extends BAbstractService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBatchJobService.class);

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  /** Adds the job here and starts it; the job as it stands under this service. */
  public BBatchJob submitJob(BBatchJob job, Context cx)
  {
    synchronized (this)
    {
      if (job.getParent() == null) add(null, job);
    }
    RUNNER.submit(job, cx);
    return job;
  }

  /** Completes when the service has started. */
  public CompletableFuture<Void> whenServiceStarted() { return started; }

  public void serviceStarted() throws Exception { started.complete(null); }

  private final CompletableFuture<Void> started = new CompletableFuture<>();
  /** Starts the jobs' threads; not a service of the station. */
  private static final BJobService RUNNER = new BJobService();
}
