// Stand-in for the host framework: a job made of stages (BJobStage children) of steps.
package javax.baja.batchJob;

import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * They run in order on the job's thread; it fails when a step failed, and tells every step when it
 * is over.
 */
public class BBatchJob
  extends BJob
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBatchJob.class);

  public BJobStage[] getStages() { return getChildren(BJobStage.class); }

  /** The service the job was submitted to, else the station's. */
  public BBatchJobService getBatchJobService()
  {
    BComplex p = getParent();
    return p instanceof BBatchJobService ? (BBatchJobService)p : (BBatchJobService)Sys.getService(BBatchJobService.TYPE);
  }

  /** The operation the stages run in. */
  protected BatchJobOp makeOp(BBatchJobService service, Context cx) throws Exception
  {
    return new BatchJobOp(service, this, cx);
  }

  public void doRun(Context cx) throws Exception
  {
    BatchJobOp op = makeOp(getBatchJobService(), cx);
    BJobStage[] stages = getStages();
    try
    {
      for (int i = 0; i < stages.length && !op.isCanceled(); i++)
      {
        stages[i].run(op);
        progress((i + 1) * 100 / stages.length);
      }
    }
    finally
    {
      for (BJobStage stage : stages)
        for (BJobStep step : stage.getSteps())
        {
          try { step.jobComplete(op); }
          catch (Exception e) { log().failed(step.getName() + ": " + e, e); }
        }
    }
    if (op.isCanceled()) canceled();
    else if (countFailed(this) > 0)
    {
      log().failed("Steps failed: " + countFailed(this), null);
      complete(BJobState.failed);
    }
    else success();
  }

  private static int countFailed(BComponent c)
  {
    int n = 0;
    for (BComponent k : c.getChildComponents())
      n += (k instanceof BStepDetails && ((BStepDetails)k).getJobState() == BJobState.failed ? 1 : 0) + countFailed(k);
    return n;
  }
}
