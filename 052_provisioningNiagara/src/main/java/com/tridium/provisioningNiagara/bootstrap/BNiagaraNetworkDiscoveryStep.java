package com.tridium.provisioningNiagara.bootstrap;

import com.tridium.fox.sys.BLearnStation;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BStationDiscoveryJob;

import java.util.Arrays;
import java.util.Collection;
import java.util.logging.Logger;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.driver.BNetworkStepDetails;
import javax.baja.batchJob.driver.DeviceNetworkJobOp;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.job.BJobState;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BComponentEventMask;
import javax.baja.sys.Property;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
  name = "useHostname",
  type = "boolean",
  defaultValue = "false"
)
public class BNiagaraNetworkDiscoveryStep extends BAbstractDiscoveryStep
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "useHostname"

  /**
   * Slot for the {@code useHostname} property.
   * @see #getUseHostname
   * @see #setUseHostname
   */
  @Generated
  public static final Property useHostname = newProperty(0, false, null);

  /**
   * Get the {@code useHostname} property.
   * @see #useHostname
   */
  @Generated
  public boolean getUseHostname() { return getBoolean(useHostname); }

  /**
   * Set the {@code useHostname} property.
   * @see #useHostname
   */
  @Generated
  public void setUseHostname(boolean v) { setBoolean(useHostname, v, null); }

  //endregion Property "useHostname"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BNiagaraNetworkDiscoveryStep.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  protected void doRun(BBatchJobService batchJobService, BNetworkStepDetails networkStepDetails, BDeviceNetwork deviceNetwork, BDevice[] devices, DeviceNetworkJobOp deviceNetworkJobOp)
  {
    BNiagaraNetwork network = (BNiagaraNetwork) deviceNetwork;

    logger.fine("Running Station Discovery Job");
    BStationDiscoveryJob job = new BStationDiscoveryJob(network);
    JobCompletionHandler handler = new JobCompletionHandler();
    handler.subscribe(job);
    logger.fine(job.getJobState().toString());

    job.submit(deviceNetworkJobOp);

    while (job.getJobState().isRunning())
    {
      logger.fine(job.getJobState().toString());
      try
      {
        synchronized (this)
        {
          this.wait(DISCOVERY_JOB_FAILSAFE_TIMEOUT);
        }
      }
      catch (InterruptedException e)
      {
      }
    }

    Collection<BLearnStation> learnedStations = Arrays.asList(job.getChildren(BLearnStation.class));

    learnedStations.forEach(s -> s.invariant(getUseHostname()));

    updateConnectionInfo(networkStepDetails, devices, learnedStations, learnStation -> new LearnStationDeviceInfo(learnStation, getUseHostname()));
  }

  /**
   * Subscriber for handling the completion of the discovery job.  When the discovery job reports
   * a completed state, this subscriber will wake the job step, allowing it to continue.
   */
  private class JobCompletionHandler extends Subscriber
  {
    private JobCompletionHandler()
    {
      // event id 0: property changed
      setMask(BComponentEventMask.make(new int[] { 0 }));
    }

    public void event(BComponentEvent event)
    {
      if (event.getSourceComponent() instanceof BStationDiscoveryJob &&
        event.getSlot().equals(BStationDiscoveryJob.jobState))
      {
        BJobState state = (BJobState) event.getValue();
        if (state.isComplete())
        {
          logger.fine(() -> String.format("Discovery job complete"));

          try
          {
            synchronized (BNiagaraNetworkDiscoveryStep.this)
            {
              BNiagaraNetworkDiscoveryStep.this.notifyAll();
            }
          }
          finally
          {
            this.unsubscribe(event.getSourceComponent());
          }
        }
      }
    }
  }

  private static final int DISCOVERY_JOB_FAILSAFE_TIMEOUT = 10000;

  private static final Logger logger = Logger.getLogger(BNiagaraNetworkDiscoveryStep.class.getName());
}
