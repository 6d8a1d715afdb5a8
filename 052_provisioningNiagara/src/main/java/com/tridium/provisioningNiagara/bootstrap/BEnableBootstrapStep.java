package com.tridium.provisioningNiagara.bootstrap;

import com.tridium.batchJob.driver.BIPrivilegedDeviceJobStep;
import com.tridium.nd.BNiagaraStation;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.BatchJobOp;
import javax.baja.batchJob.driver.BNetworkJobStep;
import javax.baja.batchJob.driver.BNetworkStepDetails;
import javax.baja.batchJob.driver.DeviceNetworkJobOp;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BEnableBootstrapStep extends BNetworkJobStep implements BIPrivilegedDeviceJobStep
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  
  //region Type
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BEnableBootstrapStep.class);
  
  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BEnableBootstrapStep()
  {
    logger.finest("BDiscoverDevicesStep() called");
  }

  @Override
  protected void doRun(BBatchJobService batchJobService, BNetworkStepDetails networkStepDetails, BDeviceNetwork deviceNetwork, BDevice[] devices, DeviceNetworkJobOp deviceNetworkJobOp)
  {
    logger.finest("Entering doRun()");

    for (BDevice device: devices)
    {
      BNiagaraStation station = (BNiagaraStation) device;

      station.setBootstrap(true);

      Set<BNiagaraStation> stations = getBootstrappedStationList(deviceNetworkJobOp);
      stations.add(station);

      logger.info(() -> lexValue("bootstrapEnabled", station.getStationName()));
      networkStepDetails.vaSuccess(lexKey("bootstrapEnabled"), station.getStationName());
    }

    networkStepDetails.success();

    logger.finest("Exiting doRun()");
  }

  private Set<BNiagaraStation> getBootstrappedStationList(BatchJobOp op)
  {
    Set<BNiagaraStation> stations = (Set<BNiagaraStation>) op.getAttribute(BOOTSTRAPPED_STATIONS_KEY);

    if (stations == null)
    {
      stations = new HashSet<>();
      op.setAttribute(BOOTSTRAPPED_STATIONS_KEY, stations);
    }

    return stations;
  }

  @Override
  public void jobComplete(BatchJobOp op)
  {
    for (BNiagaraStation station: getBootstrappedStationList(op))
    {
      logger.info(() -> lexValue("bootstrapDisabled", station.getStationName()));
      station.setBootstrap(false);
    }

    op.removeAttribute(BOOTSTRAPPED_STATIONS_KEY);
  }

  private static final String BOOTSTRAPPED_STATIONS_KEY   = "bootstrappedStations";
  private static final Logger logger = Logger.getLogger(BEnableBootstrapStep.class.getPackage().getName());
}
