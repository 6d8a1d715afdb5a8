// Stand-in for the host framework: thrown in a job's thread when the job is canceled.
package javax.baja.job;

import javax.baja.sys.BajaRuntimeException;

public class JobCancelException
  extends BajaRuntimeException
{
  public JobCancelException() { super("Job canceled"); }

  public JobCancelException(String msg) { super(msg); }
}
