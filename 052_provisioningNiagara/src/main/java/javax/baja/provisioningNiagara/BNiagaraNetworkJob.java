package javax.baja.provisioningNiagara;

import com.tridium.nd.BNiagaraNetwork;
import com.tridium.provisioningNiagara.NiagaraNetworkJobOp;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.driver.BDeviceNetworkJob;
import javax.baja.batchJob.driver.DeviceNetworkJobOp;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A batch job of provisioning steps over stations of a Niagara network: first the steps of the
 * initial stage, each once over the network, then those of the for-each-station stage, each on
 * every station. A job timeout above zero cancels the job once it has run that long.
 */
@NiagaraType
@NiagaraProperty(name = "alertOnStepFailure", type = "boolean", defaultValue = "false")
@NiagaraProperty(name = "alertOnJobSuccess", type = "boolean", defaultValue = "false")
@NiagaraProperty(name = "jobTimeout", type = "BRelTime", defaultValue = "BRelTime.DEFAULT")
@NiagaraProperty(name = "initialStage", type = "BInitialStage", defaultValue = "new BInitialStage()")
@NiagaraProperty(name = "forEachStationStage", type = "BForEachStationStage", defaultValue = "new BForEachStationStage()")
public class BNiagaraNetworkJob
  extends BDeviceNetworkJob
{
  public static final Property alertOnStepFailure = newProperty(0, false, null);
  public static final Property alertOnJobSuccess = newProperty(0, false, null);
  public static final Property jobTimeout = newProperty(0, BRelTime.DEFAULT, null);
  public static final Property initialStage = newProperty(0, new BInitialStage(), null);
  public static final Property forEachStationStage = newProperty(0, new BForEachStationStage(), null);

  public boolean getAlertOnStepFailure() { return getBoolean(alertOnStepFailure); }
  public void setAlertOnStepFailure(boolean v) { setBoolean(alertOnStepFailure, v, null); }
  public boolean getAlertOnJobSuccess() { return getBoolean(alertOnJobSuccess); }
  public void setAlertOnJobSuccess(boolean v) { setBoolean(alertOnJobSuccess, v, null); }
  public BRelTime getJobTimeout() { return (BRelTime)get(jobTimeout); }
  public void setJobTimeout(BRelTime v) { set(jobTimeout, v, null); }
  public BInitialStage getInitialStage() { return (BInitialStage)get(initialStage); }
  public BForEachStationStage getForEachStationStage() { return (BForEachStationStage)get(forEachStationStage); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraNetworkJob.class);

  @Override
  public void doRun(Context cx) throws Exception
  {
    // A timeout of zero or less schedules nothing. Otherwise the cancel action fires on this job
    // once the time elapses.
    Clock.Ticket timeout = getJobTimeout().getMillis() > 0 ? Clock.schedule(this, getJobTimeout(), cancel, null) : null;
    try
    {
      super.doRun(cx);
    }
    finally
    {
      // The ticket is cancelled in finally, so a job that ends or throws before the timeout is not
      // cancelled later.
      if (timeout != null) timeout.cancel();
    }
  }

  @Override
  protected DeviceNetworkJobOp makeOp(BBatchJobService service, BDeviceNetwork network, BDevice[] devices, Context cx)
  {
    // The network must be a BNiagaraNetwork, or the cast throws ClassCastException.
    return new NiagaraNetworkJobOp(service, this, (BNiagaraNetwork)network, devices, cx);
  }
}
