// Stand-in for the host framework: one run of a batch job.
package javax.baja.batchJob;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.job.BJobState;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.user.BUser;

/**
 * The job, its service, the context it was submitted with and the attributes its steps share while
 * it runs.
 */
public class BatchJobOp
  implements Context
{
  public BatchJobOp(BBatchJobService service, BBatchJob job, Context cx)
  {
    this.service = service;
    this.job = job;
    this.cx = cx;
  }

  public BBatchJobService getService() { return service; }
  public BBatchJob getJob() { return job; }

  public Object getAttribute(String name) { return attributes.get(name); }
  public void setAttribute(String name, Object value) { attributes.put(name, value); }
  public void removeAttribute(String name) { attributes.remove(name); }

  /** True once the job is asked to cancel. */
  public boolean isCanceled() { return job.getJobState() == BJobState.canceling || job.getJobState() == BJobState.canceled; }

  public BFacets getFacets() { return cx == null ? BFacets.NULL : cx.getFacets(); }
  public String getLanguage() { return cx == null ? "en" : cx.getLanguage(); }
  public BUser getUser() { return cx == null ? null : cx.getUser(); }
  public Context getBase() { return cx; }

  private final BBatchJobService service;
  private final BBatchJob job;
  private final Context cx;
  private final Map<String, Object> attributes = new ConcurrentHashMap<>();
}
