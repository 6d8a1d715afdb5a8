// Stand-in for the host framework: the outcome of one run of a step: its state, times and log.
package javax.baja.batchJob;

import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.job.JobLog;
import javax.baja.job.JobLogItem;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Each line it logs also goes to the log of the batch job.
 */
public abstract class BStepDetails
  extends BComponent
{
  public static final Property jobState = newProperty(Flags.READONLY, BJobState.unknown, null);
  public static final Property startTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property endTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);

  public BJobState getJobState() { return (BJobState)get(jobState); }
  public BAbsTime getStartTime() { return (BAbsTime)get(startTime); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStepDetails.class);

  protected BStepDetails() {}

  protected BStepDetails(BJobStep step) { this.step = step; }

  /** The step these are the details of. */
  public BJobStep getStep()
  {
    BComplex p = getParent();
    return p instanceof BJobStep ? (BJobStep)p : step;
  }

  public JobLog log() { return log; }

  public void start()
  {
    set(startTime, BAbsTime.now(), null);
    set(jobState, BJobState.running, null);
  }

  public boolean isComplete() { return getJobState().isComplete(); }

  /** Sets the final state, once. */
  public synchronized void complete(BJobState state)
  {
    if (isComplete()) return;
    set(endTime, BAbsTime.now(), null);
    set(jobState, state, null);
  }

  public void success() { complete(BJobState.success); }

  public void message(String text) { addLine(JobLogItem.MESSAGE, text, null); }
  public void message(String module, String key, Object... args) { addLine(JobLogItem.MESSAGE, module, key, args); }
  public void failed(String module, String key, Object... args) { addLine(JobLogItem.FAILED, module, key, args); }
  public void failed(Throwable cause) { addLine(JobLogItem.FAILED, String.valueOf(cause), cause); }

  public void endSuccess()
  {
    addLine(JobLogItem.SUCCESS, "Success", null);
    success();
  }

  public void endFailed(String module, String key, Object... args)
  {
    failed(module, key, args);
    complete(BJobState.failed);
  }

  /** Lines whose key is in the lexicon of the step's module. */
  public void vaMessage(String key, String... args) { addLine(JobLogItem.MESSAGE, stepModule(), key, args); }
  public void vaSuccess(String key, String... args) { addLine(JobLogItem.SUCCESS, stepModule(), key, args); }
  public void vaFailed(String key, String... args) { addLine(JobLogItem.FAILED, stepModule(), key, args); }

  private String stepModule() { return getStep() == null ? getType().getModuleName() : getStep().getType().getModuleName(); }

  private void addLine(int id, String module, String key, Object[] args)
  {
    Throwable cause = null;
    if (args.length > 0 && args[args.length - 1] instanceof Throwable)
    {
      cause = (Throwable)args[args.length - 1];
      args = java.util.Arrays.copyOf(args, args.length - 1);
    }
    if (args.length == 1 && args[0] instanceof Object[]) args = (Object[])args[0];
    addLine(id, Lexicon.make(module).getText(key, args), cause);
  }

  private void addLine(int id, String text, Throwable cause)
  {
    log.add(new JobLogItem(id, text, cause));
    BJob job = getStep() == null ? null : getStep().getBatchJob();
    if (job != null) job.log().add(new JobLogItem(id, getStep().getName() + "/" + getName() + ": " + text, cause));
  }

  private final JobLog log = new JobLog();
  private BJobStep step;
}
