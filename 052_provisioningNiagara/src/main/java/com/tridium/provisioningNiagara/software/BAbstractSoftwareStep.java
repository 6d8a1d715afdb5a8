package com.tridium.provisioningNiagara.software;

import com.tridium.install.BDaemonPlatform;
import com.tridium.install.BPartInstallStatus;
import com.tridium.install.BRemoteDaemonPlatform;
import com.tridium.install.InstallScenario;
import com.tridium.install.installable.BInstallable;
import com.tridium.install.installable.LocalInstallableRegistry;
import com.tridium.install.part.BModulePart;
import com.tridium.install.part.BPart;
import com.tridium.nd.BNiagaraStation;
import com.tridium.platform.daemon.BAppSurrogate;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.BStationSurrogate;
import com.tridium.platform.daemon.task.DaemonSessionTask;
import com.tridium.platform.daemon.task.DaemonSessionTaskListener;
import com.tridium.provisioningNiagara.BPlatformConnection;
import com.tridium.provisioningNiagara.NiagaraNetworkJobOp;
import com.tridium.provisioningNiagara.station.BStationProxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.driver.BDeviceJobStep;
import javax.baja.batchJob.driver.BDeviceStepDetails;
import javax.baja.batchJob.driver.DeviceNetworkJobOp;
import javax.baja.driver.BDevice;
import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.platform.BStationStatus;
import javax.baja.platform.ICancelHint;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A step that installs software on the host of each station through its platform connection: the
 * subclass says what to install, the step solves the dependencies from this station's software,
 * stops the stations the host runs, installs, and then reconnects (starting those stations
 * again).
 */
@NiagaraType
public abstract class BAbstractSoftwareStep
  extends BDeviceJobStep
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractSoftwareStep.class);

  /** The scenario with what this step installs added; the details may end the step instead. */
  public abstract InstallScenario updateInstallScenario(BDeviceStepDetails details, DaemonSessionTaskListener listener,
                                                        InstallScenario scenario, NiagaraNetworkJobOp op)
    throws Exception;

  /** What installing the part would do to the platform's part of the same name. */
  protected BPartInstallStatus checkPartStatus(BModulePart part, BDaemonPlatform platform)
  {
    BPart current = platform.getPart(part);
    return BPartInstallStatus.make(current == null ? null : current.getVersion(), part.getVersion());
  }

  @Override
  protected void doRun(BBatchJobService svc, BDeviceStepDetails details, BDevice device, DeviceNetworkJobOp op)
    throws Exception
  {
    BNiagaraStation station = (BNiagaraStation)device;
    BPlatformConnection platformConn = (BPlatformConnection)station.getMixIn(BPlatformConnection.TYPE);
    if (platformConn.isUnoperational())
    {
      details.failed("provisioningNiagara", "AbstractSoftwareStep.platformConnUnoperational",
        new String[] { device.getDisplayName(null), String.valueOf(platformConn.getStatus()) });
      details.complete(BJobState.failed);
      return;
    }
    BDaemonSession session = platformConn.getDaemonSession();
    if (session == null)
    {
      details.failed("provisioningNiagara", "AbstractSoftwareStep.platformConnUnavailable", new String[] { device.getDisplayName(null) });
      details.complete(BJobState.failed);
      return;
    }
    Listener listener = new Listener(details);
    ICancelHint hint = op::isCanceled;
    InstallScenario scenario = new InstallScenario(BRemoteDaemonPlatform.make(session, listener), listener, null, null, null,
      LocalInstallableRegistry.getInstance(), null);
    scenario = updateInstallScenario(details, listener, scenario, (NiagaraNetworkJobOp)op);
    if (details.isComplete()) return;
    scenario = scenario.solve();
    if (!scenario.canCommit())
    {
      details.failed("provisioningNiagara", "AbstractSoftwareStep.unmetDependencies", new String[] { device.getDisplayName(null) });
      details.complete(BJobState.failed);
      return;
    }
    if (scenario.getToInstall().length == 0)
    {
      details.message("provisioningNiagara", "AbstractSoftwareStep.nothingToInstall", device.getDisplayName(null));
      return;
    }

    // the stations of the host stop while their software changes, and start again if the install fails
    String sessionTimestamp = BAbsTime.now().encodeToString();
    BAppSurrogate[] runningApps = BStationSurrogate.getRunningApps(session);
    try
    {
      for (BAppSurrogate app : runningApps)
      {
        checkCanceled(device);
        details.message("provisioningNiagara", "AbstractSoftwareStep.stopStation", app.getAppName());
        BStationSurrogate.make(session, app.getAppName()).stopStation(BStationProxy.stationShutdownCancelHint(hint, null), listener);
      }
      scenario.commit(listener);
    }
    catch (Exception e)
    {
      if (runningApps.length > 0) restartStation(session, details, (NiagaraNetworkJobOp)op, listener);
      throw e;
    }
    for (BInstallable installed : scenario.getToInstall())
      details.message("provisioningNiagara", "AbstractSoftwareStep.installed", installed.toString());

    beforeReconnect(scenario, station, platformConn, session, details);
    if (details.isComplete()) return;
    reconnect(session, sessionTimestamp, hint, runningApps.length > 0, runningApps, (NiagaraNetworkJobOp)op, listener, scenario, station, details);
  }

  /** Runs after the install, before reconnecting to the host. */
  protected void beforeReconnect(InstallScenario scenario, BNiagaraStation station, BPlatformConnection platformConn,
                                 BDaemonSession platformSession, BDeviceStepDetails details)
    throws Exception
  {
  }

  /** Reconnects to the host after the install: the stations it ran are started again. */
  protected void reconnect(BDaemonSession platformSession, String sessionTimestamp, ICancelHint hint,
                           boolean mustRestartStation, BAppSurrogate[] runningApps, NiagaraNetworkJobOp op, Listener listener,
                           InstallScenario scenario, BNiagaraStation station, BDeviceStepDetails details)
    throws Exception
  {
    if (mustRestartStation) restartStation(platformSession, details, op, listener);
  }

  /** Starts the stations of the host that do not run. */
  protected void restartStation(BDaemonSession session, BDeviceStepDetails details, NiagaraNetworkJobOp op, Listener listener)
    throws Exception
  {
    for (String name : session.getStationNames())
    {
      BStationSurrogate surrogate = BStationSurrogate.make(session, name);
      if (surrogate == null || surrogate.getStationStatus() == BStationStatus.running) continue;
      surrogate.startStation(op::isCanceled, listener);
      details.message("provisioningNiagara", "AbstractSoftwareStep.stationStarted", name);
    }
  }

  @Override
  public Set<BDevice> getParallelExecutionConflicts(BBatchJobService svc, BDevice device, Set<BDevice> running, DeviceNetworkJobOp op)
  {
    return Collections.singleton(device);
  }

  /** Writes each task the daemon reports to the step's details. */
  public static class Listener
    implements DaemonSessionTaskListener
  {
    public Listener(BDeviceStepDetails details) { this.details = details; }

    public void taskStarted(DaemonSessionTask task) { details.message(task.toString()); }
    public void taskUpdated(DaemonSessionTask task) { details.message(task.toString()); }
    public void taskFinished(DaemonSessionTask task) {}

    private final BDeviceStepDetails details;
  }
}
