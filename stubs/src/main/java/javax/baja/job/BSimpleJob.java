// Stand-in for the host framework: a job whose work is one run(Context) call; it succeeds when run
// returns and fails (or is canceled) when run throws.
package javax.baja.job;

import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BSimpleJob
  extends BJob
{
  public abstract void run(Context cx) throws Exception;

  public void doRun(Context cx) throws Exception
  {
    run(cx);
    if (!getJobState().isComplete())
    {
      if (getJobState() == BJobState.canceling) canceled();
      else success();
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimpleJob.class);
}
