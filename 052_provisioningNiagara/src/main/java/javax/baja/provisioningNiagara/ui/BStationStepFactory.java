package javax.baja.provisioningNiagara.ui;

import javax.baja.batchJob.BBatchJob;
import javax.baja.batchJob.BJobStep;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * Makes and edits the job steps of one type for stations (an agent on the step type), each through
 * its dialog; null when the user cancels.
 */
@NiagaraType
public abstract class BStationStepFactory
  extends BSingleton
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStationStepFactory.class);

  /** A new step from the user's input. */
  public abstract BJobStep makeStep(BWidget owner, BBatchJob currentBatchJob, BObject jobTarget, BObject factoryArg, Context cx)
    throws Exception;

  /** A new step from the user's changes to a step (the factory argument). */
  public abstract BJobStep editStep(BWidget owner, BBatchJob currentBatchJob, BObject jobTarget, BObject factoryArg, Context cx)
    throws Exception;

  /** What the steps do, for the user. */
  public String getDescription(Context cx) { return getType().getDisplayName(cx); }
}
