package com.tridium.provisioningNiagara.bootstrap;

import com.tridium.batchJob.driver.BIPrivilegedDeviceJobStep;
import com.tridium.nd.BNiagaraStation;
import com.tridium.provisioningNiagara.ProvisioningConnectionUtil;

import java.util.Collections;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.driver.BDeviceJobStep;
import javax.baja.batchJob.driver.BDeviceStepDetails;
import javax.baja.batchJob.driver.DeviceNetworkJobOp;
import javax.baja.driver.BDevice;
import javax.baja.job.BJobState;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.platform.RemoteStation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRenameStationStep renames the remote station to match the proxy station's name.
 *
 */
@NiagaraType
public class BRenameStationStep extends BDeviceJobStep implements BIPrivilegedDeviceJobStep
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BRenameStationStep.class);

  //endregion Type

  //region Constructor

  /**
   * Constructs a BRenameStationStep object.
   */
  public BRenameStationStep() {
    logger.finest("BRenameStationStep() called");
  }

  //endregion Constructor

  //region Overridden Methods

  /**
   * When the step runs, it will rename the remote station
   * @see BDeviceJobStep#doRun(BBatchJobService, javax.baja.batchJob.driver.BDeviceStepDetails, javax.baja.driver.BDevice, javax.baja.batchJob.driver.DeviceNetworkJobOp) doRun()
   */
  @Override
  protected void doRun(final BBatchJobService svc,
                       final BDeviceStepDetails details,
                       final BDevice device,
                       final DeviceNetworkJobOp op)
    throws Exception {
    logger.finest(() -> String.format("Entering doRun(), device = %s", device.getName()));

    BNiagaraStation station = (BNiagaraStation) device;
    try (ProvisioningConnectionUtil util = new ProvisioningConnectionUtil(device, details)) {
      // Get the station info from the device
      RemoteStation[] remoteStations = util.getRemoteStationList();

      // Make sure there's only one station to get info from
      RemoteStation remoteStation = getRemoteStation(remoteStations, details, station);

      // If we have info on a remote station, make sure the names are the same
      if (remoteStation != null) {
        String remoteStationName = remoteStation.getName();
        String proxyStationName = station.getName();
        if (!remoteStationName.equals(proxyStationName)) {
          logger.fine(() -> String.format("Renaming remote station %s to %s", remoteStation.getName(),
                                  proxyStationName));
          // set the remote station's name to the same as the proxy station's name
          remoteStation.rename(proxyStationName, null);
          logger.info(() -> lexValue("stationRenamed", remoteStationName, proxyStationName));
          details.vaSuccess(lexKey("stationRenamed"), remoteStationName, proxyStationName);
        } else {
          // We don't need to rename the station because the names match
          logger.info(() -> lexValue("renameNotNeeded", proxyStationName));
          details.vaSuccess(lexKey("renameNotNeeded"), proxyStationName);
        }
      }

      logger.finest("Exiting doRun()");
    } catch (Exception e) {
      // Log this unexpected error to the System log and rethrow it so it gets added to the Job Details
      logger.log(Level.WARNING, lexValue("unexpectedError"), e);
      throw e;
    }
  }

  /**
   * Attempt to get the remote station info from the remote device.
   * The job fails if the device does not have exactly one station.
   *
   * @param remoteStations An array of RemoteStation, contains remote station info
   * @param details BDeviceStepDetails for the current run. Used to log events, warnings, or errors.
   * @param station The proxy station for the device.
   *                Used for assisting details logging in the case of errors.
   * @return remoteStation The most important station info that we use is the station name.
   * @throws Exception if we have an unexpected error
   */
  private RemoteStation getRemoteStation(
    RemoteStation[] remoteStations,
    BDeviceStepDetails details,
    BNiagaraStation station)
    throws Exception {
    RemoteStation remoteStation = null;
    // Make sure we got at least one remote station
    if ((remoteStations == null) || (remoteStations.length < 1)) {
      logger.info(() -> lexValue("noStations", station.getStationName()));
      details.vaFailed(lexKey("noStations"), station.getStationName());
      details.complete(BJobState.failed);
    } else {
      //Make sure there is only one remote station connected otherwise we end
      if (remoteStations.length > 1) {
        logger.info(() -> lexValue("tooManyStations", station.getStationName()));
        details.vaFailed(lexKey("tooManyStations"), station.getStationName());
        details.complete(BJobState.failed);
      } else {
        remoteStation = remoteStations[0];
      }
    }

    // If remoteStation is still null here, report that no connection to a station was possible.
    if (remoteStation == null) {
      logger.info(() -> lexValue("unableToConnect", station.getStationName()));
      details.vaFailed(lexKey("unableToConnect"), station.getStationName());
      details.complete(BJobState.failed);
    }
    return remoteStation;
  }

  /**
   * Return a collection of conflicts this job step has with other devices in case multiple
   * devices are executing this step in a parallel job. You may optionally add a collection
   * of related devices upon which the current device is dependent on completing
   * before continuing on. By default, a device only conflicts with itself.
   * All devices that conflict with one another are put in a group together and are
   * run serially.
   */
  @Override
  public Set<BDevice> getParallelExecutionConflicts(BBatchJobService svc,
                                                    BDevice device,
                                                    Set<BDevice> allDevices,
                                                    DeviceNetworkJobOp op) {
    return Collections.singleton(device);
  }

  //endregion Overridden Methods

  //region Misc Declarations

  private static final Logger logger = Logger.getLogger(BRenameStationStep.class.getPackage().getName());

  //endregion Misc Declarations
}
