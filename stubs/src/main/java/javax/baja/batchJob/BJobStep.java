// Stand-in for the host framework: one step of a batch job.
package javax.baja.batchJob;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Its texts are the lexicon keys of its own type ("TypeName.key") in its module's lexicon.
 */
public abstract class BJobStep
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJobStep.class);

  /** Runs the step in the job's operation. */
  public abstract void run(BatchJobOp op) throws Exception;

  /** Called once the whole job is over, whatever its outcome. */
  public void jobComplete(BatchJobOp op) {}

  /** The job the step is in, or null. */
  public BBatchJob getBatchJob()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BBatchJob) return (BBatchJob)p;
    return null;
  }

  protected String lexKey(String key) { return getType().getTypeName() + "." + key; }

  protected String lexValue(String key, Object... args) { return getLexicon().getText(lexKey(key), args); }
}
