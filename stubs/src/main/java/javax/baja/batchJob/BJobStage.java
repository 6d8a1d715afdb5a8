// Stand-in for the host framework: a stage of a batch job.
package javax.baja.batchJob;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Its steps (BJobStep children), run in order.
 */
public class BJobStage
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJobStage.class);

  public BJobStep[] getSteps() { return getChildren(BJobStep.class); }

  public void run(BatchJobOp op) throws Exception
  {
    for (BJobStep step : getSteps())
    {
      if (op.isCanceled()) return;
      step.run(op);
    }
  }
}
