// Stand-in for the host framework: the service that holds the submitted jobs as its children and
// starts each on its own thread.
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.Context;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJobService
  extends BAbstractService
{
  /** The station's job service; without one, a job service of this process outside any station. */
  public static BJobService getService()
  {
    try { return (BJobService)Sys.getService(TYPE); }
    catch (ServiceNotFoundException e) { return LONE; }
  }

  /** Adds the job here and starts it; the job's ord. */
  public BOrd submit(BJob job, Context cx)
  {
    synchronized (this)
    {
      if (job.getParent() == null) add(null, job);
    }
    job.start(cx);
    return job.getAbsoluteOrd();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJobService.class);

  private static final BJobService LONE = new BJobService();
}
