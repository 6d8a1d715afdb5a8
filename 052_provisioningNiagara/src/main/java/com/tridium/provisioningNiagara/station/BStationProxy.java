package com.tridium.provisioningNiagara.station;

import com.tridium.fox.sys.BFoxSession;
import com.tridium.platform.BFilesystemAttributes;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.BHostProperties;
import com.tridium.platform.daemon.BStationSurrogate;
import com.tridium.platform.daemon.DaemonFileUtil;
import com.tridium.platform.daemon.task.DaemonSessionTaskListener;
import com.tridium.provisioningNiagara.BNiagaraProvisioningChannel;
import com.tridium.provisioningNiagara.BProvisioningNiagaraNetworkExt;
import com.tridium.provisioningNiagara.BProvisioningStationExt;
import com.tridium.sys.Nre;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.platform.BStationStatus;
import javax.baja.platform.ICancelHint;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Station proxy agent on a Niagara station.
 * Valid actions for station proxies include stopping, killing, restarting
 * or rebooting the station.
 * <p/>
 * The station status property reflects whether the station is currently
 * up and running - a good starting point to check status problems.
 */
@NiagaraType(
  agent = @AgentOn(
    types = "niagaraDriver:NiagaraStation"
  )
)
@NiagaraProperties({
  @NiagaraProperty(
    name = "stationStatus",
    type = "BStationStatus",
    defaultValue = "BStationStatus.unknown",
    flags = 3
  ),
  @NiagaraProperty(
    name = "pollFrequency",
    type = "BPollFrequency",
    defaultValue = "BPollFrequency.normal"
  ),
  @NiagaraProperty(
    name = "isRestartEnabled",
    type = "boolean",
    defaultValue = "false",
    flags = 3
  ),
  @NiagaraProperty(
    name = "isRebootEnabled",
    type = "boolean",
    defaultValue = "false",
    flags = 3
  ),
  @NiagaraProperty(
    name = "isAutoStart",
    type = "boolean",
    defaultValue = "false",
    flags = 3
  ),
  @NiagaraProperty(
    name = "isAutoRestart",
    type = "boolean",
    defaultValue = "false",
    flags = 3
  ),
  @NiagaraProperty(
    name = "isAcceptingMessages",
    type = "boolean",
    defaultValue = "false",
    flags = 3
  ),
  @NiagaraProperty(
    name = "logBufferSize",
    type = "int",
    defaultValue = "32767",
    flags = 3
  ),
  @NiagaraProperty(
    name = "logBufferFileSize",
    type = "int",
    defaultValue = "32767",
    flags = 3
  ),
  @NiagaraProperty(
    name = "numCpus",
    type = "int",
    defaultValue = "1",
    flags = 3
  ),
  @NiagaraProperty(
    name = "currentCpuUsage",
    type = "int",
    defaultValue = "-1",
    flags = 3
  ),
  @NiagaraProperty(
    name = "overallCpuUsage",
    type = "int",
    defaultValue = "-1",
    flags = 3
  ),
  @NiagaraProperty(
    name = "totalPhysicalMemory",
    type = "int",
    defaultValue = "-1",
    flags = 3
  ),
  @NiagaraProperty(
    name = "freePhysicalMemory",
    type = "int",
    defaultValue = "-1",
    flags = 3
  ),
  @NiagaraProperty(
    name = "filesystemAttributes",
    type = "BVector",
    defaultValue = "new BVector()",
    flags = 3
  )
})
@NiagaraActions({
  @NiagaraAction(
    name = "poll",
    flags = Flags.ASYNC
  ),
  @NiagaraAction(
    name = "pollWithNotify",
    parameterType = "BString",
    defaultValue = "BString.DEFAULT",
    flags = 20,
      facets = @Facet(name = "BProvisioningStationExt.NOTIFY_ACTION_COMPLETE", value = "BBoolean.TRUE")
  ),
  @NiagaraAction(
    name = "dumpThreads",
    flags = Flags.ASYNC
  ),
  @NiagaraAction(
    name = "saveStation",
    flags = Flags.ASYNC
  ),
  @NiagaraAction(
    name = "saveStationWithNotify",
    parameterType = "BString",
    defaultValue = "BString.DEFAULT",
    flags = 20,
      facets = @Facet(name = "BProvisioningStationExt.NOTIFY_ACTION_COMPLETE", value = "BBoolean.TRUE")
  ),
  @NiagaraAction(name = "stopStation", flags = 144),
  @NiagaraAction(
    name = "stopStationWithNotify",
    parameterType = "BString",
    defaultValue = "BString.DEFAULT",
    flags = 20,
      facets = @Facet(name = "BProvisioningStationExt.NOTIFY_ACTION_COMPLETE", value = "BBoolean.TRUE")
  ),
  @NiagaraAction(name = "startStation"),
  @NiagaraAction(name = "killStation", flags = 144),
  @NiagaraAction(
    name = "killStationWithNotify",
    parameterType = "BString",
    defaultValue = "BString.DEFAULT",
    flags = 20,
      facets = @Facet(name = "BProvisioningStationExt.NOTIFY_ACTION_COMPLETE", value = "BBoolean.TRUE")
  ),
  @NiagaraAction(name = "restartStation", flags = 144),
  @NiagaraAction(name = "rebootHost", flags = 144),
  @NiagaraAction(name = "updateLogBufferSize", flags = 20),
  @NiagaraAction(name = "updateStartSettings", flags = 20)
})
public class BStationProxy
  extends BProvisioningStationExt
  implements BIMixIn, BIPollable
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "stationStatus"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code stationStatus} property.
   * @see #getStationStatus
   * @see #setStationStatus
   */
  @Generated
  public static final Property stationStatus = newProperty(3, BStationStatus.unknown, null);

  /**
   * Get the {@code stationStatus} property.
   * @see #stationStatus
   */
  @Generated
  public BStationStatus getStationStatus() { return (BStationStatus)get(stationStatus); }

  /**
   * Set the {@code stationStatus} property.
   * @see #stationStatus
   */
  @Generated
  public void setStationStatus(BStationStatus v) { set(stationStatus, v, null); }

////////////////////////////////////////////////////////////////
// Property "pollFrequency"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code pollFrequency} property.
   * @see #getPollFrequency
   * @see #setPollFrequency
   */
  @Generated
  public static final Property pollFrequency = newProperty(0, BPollFrequency.normal, null);

  /**
   * Get the {@code pollFrequency} property.
   * @see #pollFrequency
   */
  @Generated
  public BPollFrequency getPollFrequency() { return (BPollFrequency)get(pollFrequency); }

  /**
   * Set the {@code pollFrequency} property.
   * @see #pollFrequency
   */
  @Generated
  public void setPollFrequency(BPollFrequency v) { set(pollFrequency, v, null); }

////////////////////////////////////////////////////////////////
// Property "isRestartEnabled"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code isRestartEnabled} property.
   * @see #getIsRestartEnabled
   * @see #setIsRestartEnabled
   */
  @Generated
  public static final Property isRestartEnabled = newProperty(3, false, null);

  /**
   * Get the {@code isRestartEnabled} property.
   * @see #isRestartEnabled
   */
  @Generated
  public boolean getIsRestartEnabled() { return getBoolean(isRestartEnabled); }

  /**
   * Set the {@code isRestartEnabled} property.
   * @see #isRestartEnabled
   */
  @Generated
  public void setIsRestartEnabled(boolean v) { setBoolean(isRestartEnabled, v, null); }

////////////////////////////////////////////////////////////////
// Property "isRebootEnabled"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code isRebootEnabled} property.
   * @see #getIsRebootEnabled
   * @see #setIsRebootEnabled
   */
  @Generated
  public static final Property isRebootEnabled = newProperty(3, false, null);

  /**
   * Get the {@code isRebootEnabled} property.
   * @see #isRebootEnabled
   */
  @Generated
  public boolean getIsRebootEnabled() { return getBoolean(isRebootEnabled); }

  /**
   * Set the {@code isRebootEnabled} property.
   * @see #isRebootEnabled
   */
  @Generated
  public void setIsRebootEnabled(boolean v) { setBoolean(isRebootEnabled, v, null); }

////////////////////////////////////////////////////////////////
// Property "isAutoStart"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code isAutoStart} property.
   * @see #getIsAutoStart
   * @see #setIsAutoStart
   */
  @Generated
  public static final Property isAutoStart = newProperty(3, false, null);

  /**
   * Get the {@code isAutoStart} property.
   * @see #isAutoStart
   */
  @Generated
  public boolean getIsAutoStart() { return getBoolean(isAutoStart); }

  /**
   * Set the {@code isAutoStart} property.
   * @see #isAutoStart
   */
  @Generated
  public void setIsAutoStart(boolean v) { setBoolean(isAutoStart, v, null); }

////////////////////////////////////////////////////////////////
// Property "isAutoRestart"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code isAutoRestart} property.
   * @see #getIsAutoRestart
   * @see #setIsAutoRestart
   */
  @Generated
  public static final Property isAutoRestart = newProperty(3, false, null);

  /**
   * Get the {@code isAutoRestart} property.
   * @see #isAutoRestart
   */
  @Generated
  public boolean getIsAutoRestart() { return getBoolean(isAutoRestart); }

  /**
   * Set the {@code isAutoRestart} property.
   * @see #isAutoRestart
   */
  @Generated
  public void setIsAutoRestart(boolean v) { setBoolean(isAutoRestart, v, null); }

////////////////////////////////////////////////////////////////
// Property "isAcceptingMessages"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code isAcceptingMessages} property.
   * @see #getIsAcceptingMessages
   * @see #setIsAcceptingMessages
   */
  @Generated
  public static final Property isAcceptingMessages = newProperty(3, false, null);

  /**
   * Get the {@code isAcceptingMessages} property.
   * @see #isAcceptingMessages
   */
  @Generated
  public boolean getIsAcceptingMessages() { return getBoolean(isAcceptingMessages); }

  /**
   * Set the {@code isAcceptingMessages} property.
   * @see #isAcceptingMessages
   */
  @Generated
  public void setIsAcceptingMessages(boolean v) { setBoolean(isAcceptingMessages, v, null); }

////////////////////////////////////////////////////////////////
// Property "logBufferSize"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code logBufferSize} property.
   * @see #getLogBufferSize
   * @see #setLogBufferSize
   */
  @Generated
  public static final Property logBufferSize = newProperty(3, 32767, null);

  /**
   * Get the {@code logBufferSize} property.
   * @see #logBufferSize
   */
  @Generated
  public int getLogBufferSize() { return getInt(logBufferSize); }

  /**
   * Set the {@code logBufferSize} property.
   * @see #logBufferSize
   */
  @Generated
  public void setLogBufferSize(int v) { setInt(logBufferSize, v, null); }

////////////////////////////////////////////////////////////////
// Property "logBufferFileSize"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code logBufferFileSize} property.
   * @see #getLogBufferFileSize
   * @see #setLogBufferFileSize
   */
  @Generated
  public static final Property logBufferFileSize = newProperty(3, 32767, null);

  /**
   * Get the {@code logBufferFileSize} property.
   * @see #logBufferFileSize
   */
  @Generated
  public int getLogBufferFileSize() { return getInt(logBufferFileSize); }

  /**
   * Set the {@code logBufferFileSize} property.
   * @see #logBufferFileSize
   */
  @Generated
  public void setLogBufferFileSize(int v) { setInt(logBufferFileSize, v, null); }

////////////////////////////////////////////////////////////////
// Property "numCpus"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code numCpus} property.
   * @see #getNumCpus
   * @see #setNumCpus
   */
  @Generated
  public static final Property numCpus = newProperty(3, 1, null);

  /**
   * Get the {@code numCpus} property.
   * @see #numCpus
   */
  @Generated
  public int getNumCpus() { return getInt(numCpus); }

  /**
   * Set the {@code numCpus} property.
   * @see #numCpus
   */
  @Generated
  public void setNumCpus(int v) { setInt(numCpus, v, null); }

////////////////////////////////////////////////////////////////
// Property "currentCpuUsage"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code currentCpuUsage} property.
   * @see #getCurrentCpuUsage
   * @see #setCurrentCpuUsage
   */
  @Generated
  public static final Property currentCpuUsage = newProperty(3, -1, null);

  /**
   * Get the {@code currentCpuUsage} property.
   * @see #currentCpuUsage
   */
  @Generated
  public int getCurrentCpuUsage() { return getInt(currentCpuUsage); }

  /**
   * Set the {@code currentCpuUsage} property.
   * @see #currentCpuUsage
   */
  @Generated
  public void setCurrentCpuUsage(int v) { setInt(currentCpuUsage, v, null); }

////////////////////////////////////////////////////////////////
// Property "overallCpuUsage"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code overallCpuUsage} property.
   * @see #getOverallCpuUsage
   * @see #setOverallCpuUsage
   */
  @Generated
  public static final Property overallCpuUsage = newProperty(3, -1, null);

  /**
   * Get the {@code overallCpuUsage} property.
   * @see #overallCpuUsage
   */
  @Generated
  public int getOverallCpuUsage() { return getInt(overallCpuUsage); }

  /**
   * Set the {@code overallCpuUsage} property.
   * @see #overallCpuUsage
   */
  @Generated
  public void setOverallCpuUsage(int v) { setInt(overallCpuUsage, v, null); }

////////////////////////////////////////////////////////////////
// Property "totalPhysicalMemory"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code totalPhysicalMemory} property.
   * @see #getTotalPhysicalMemory
   * @see #setTotalPhysicalMemory
   */
  @Generated
  public static final Property totalPhysicalMemory = newProperty(3, -1, null);

  /**
   * Get the {@code totalPhysicalMemory} property.
   * @see #totalPhysicalMemory
   */
  @Generated
  public int getTotalPhysicalMemory() { return getInt(totalPhysicalMemory); }

  /**
   * Set the {@code totalPhysicalMemory} property.
   * @see #totalPhysicalMemory
   */
  @Generated
  public void setTotalPhysicalMemory(int v) { setInt(totalPhysicalMemory, v, null); }

////////////////////////////////////////////////////////////////
// Property "freePhysicalMemory"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code freePhysicalMemory} property.
   * @see #getFreePhysicalMemory
   * @see #setFreePhysicalMemory
   */
  @Generated
  public static final Property freePhysicalMemory = newProperty(3, -1, null);

  /**
   * Get the {@code freePhysicalMemory} property.
   * @see #freePhysicalMemory
   */
  @Generated
  public int getFreePhysicalMemory() { return getInt(freePhysicalMemory); }

  /**
   * Set the {@code freePhysicalMemory} property.
   * @see #freePhysicalMemory
   */
  @Generated
  public void setFreePhysicalMemory(int v) { setInt(freePhysicalMemory, v, null); }

////////////////////////////////////////////////////////////////
// Property "filesystemAttributes"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code filesystemAttributes} property.
   * @see #getFilesystemAttributes
   * @see #setFilesystemAttributes
   */
  @Generated
  public static final Property filesystemAttributes = newProperty(3, new BVector(), null);

  /**
   * Get the {@code filesystemAttributes} property.
   * @see #filesystemAttributes
   */
  @Generated
  public BVector getFilesystemAttributes() { return (BVector)get(filesystemAttributes); }

  /**
   * Set the {@code filesystemAttributes} property.
   * @see #filesystemAttributes
   */
  @Generated
  public void setFilesystemAttributes(BVector v) { set(filesystemAttributes, v, null); }

////////////////////////////////////////////////////////////////
// Action "poll"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code poll} action.
   * @see #poll()
   */
  @Generated
  public static final Action poll = newAction(Flags.ASYNC, null);

  /**
   * Invoke the {@code poll} action.
   * @see #poll
   */
  @Generated
  public void poll() { invoke(poll, null, null); }

////////////////////////////////////////////////////////////////
// Action "pollWithNotify"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code pollWithNotify} action.
   * @see #pollWithNotify(BString parameter)
   */
  @Generated
  public static final Action pollWithNotify = newAction(20, BString.DEFAULT, BFacets.make(BProvisioningStationExt.NOTIFY_ACTION_COMPLETE, BBoolean.TRUE));

  /**
   * Invoke the {@code pollWithNotify} action.
   * @see #pollWithNotify
   */
  @Generated
  public void pollWithNotify(BString parameter) { invoke(pollWithNotify, parameter, null); }

////////////////////////////////////////////////////////////////
// Action "dumpThreads"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code dumpThreads} action.
   * @see #dumpThreads()
   */
  @Generated
  public static final Action dumpThreads = newAction(Flags.ASYNC, null);

  /**
   * Invoke the {@code dumpThreads} action.
   * @see #dumpThreads
   */
  @Generated
  public void dumpThreads() { invoke(dumpThreads, null, null); }

////////////////////////////////////////////////////////////////
// Action "saveStation"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code saveStation} action.
   * @see #saveStation()
   */
  @Generated
  public static final Action saveStation = newAction(Flags.ASYNC, null);

  /**
   * Invoke the {@code saveStation} action.
   * @see #saveStation
   */
  @Generated
  public void saveStation() { invoke(saveStation, null, null); }

////////////////////////////////////////////////////////////////
// Action "saveStationWithNotify"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code saveStationWithNotify} action.
   * @see #saveStationWithNotify(BString parameter)
   */
  @Generated
  public static final Action saveStationWithNotify = newAction(20, BString.DEFAULT, BFacets.make(BProvisioningStationExt.NOTIFY_ACTION_COMPLETE, BBoolean.TRUE));

  /**
   * Invoke the {@code saveStationWithNotify} action.
   * @see #saveStationWithNotify
   */
  @Generated
  public void saveStationWithNotify(BString parameter) { invoke(saveStationWithNotify, parameter, null); }

////////////////////////////////////////////////////////////////
// Action "stopStation"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code stopStation} action.
   * @see #stopStation()
   */
  @Generated
  public static final Action stopStation = newAction(144, null);

  /**
   * Invoke the {@code stopStation} action.
   * @see #stopStation
   */
  @Generated
  public void stopStation() { invoke(stopStation, null, null); }

////////////////////////////////////////////////////////////////
// Action "stopStationWithNotify"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code stopStationWithNotify} action.
   * @see #stopStationWithNotify(BString parameter)
   */
  @Generated
  public static final Action stopStationWithNotify = newAction(20, BString.DEFAULT, BFacets.make(BProvisioningStationExt.NOTIFY_ACTION_COMPLETE, BBoolean.TRUE));

  /**
   * Invoke the {@code stopStationWithNotify} action.
   * @see #stopStationWithNotify
   */
  @Generated
  public void stopStationWithNotify(BString parameter) { invoke(stopStationWithNotify, parameter, null); }

////////////////////////////////////////////////////////////////
// Action "startStation"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code startStation} action.
   * @see #startStation()
   */
  @Generated
  public static final Action startStation = newAction(0, null);

  /**
   * Invoke the {@code startStation} action.
   * @see #startStation
   */
  @Generated
  public void startStation() { invoke(startStation, null, null); }

////////////////////////////////////////////////////////////////
// Action "killStation"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code killStation} action.
   * @see #killStation()
   */
  @Generated
  public static final Action killStation = newAction(144, null);

  /**
   * Invoke the {@code killStation} action.
   * @see #killStation
   */
  @Generated
  public void killStation() { invoke(killStation, null, null); }

////////////////////////////////////////////////////////////////
// Action "killStationWithNotify"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code killStationWithNotify} action.
   * @see #killStationWithNotify(BString parameter)
   */
  @Generated
  public static final Action killStationWithNotify = newAction(20, BString.DEFAULT, BFacets.make(BProvisioningStationExt.NOTIFY_ACTION_COMPLETE, BBoolean.TRUE));

  /**
   * Invoke the {@code killStationWithNotify} action.
   * @see #killStationWithNotify
   */
  @Generated
  public void killStationWithNotify(BString parameter) { invoke(killStationWithNotify, parameter, null); }

////////////////////////////////////////////////////////////////
// Action "restartStation"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code restartStation} action.
   * @see #restartStation()
   */
  @Generated
  public static final Action restartStation = newAction(144, null);

  /**
   * Invoke the {@code restartStation} action.
   * @see #restartStation
   */
  @Generated
  public void restartStation() { invoke(restartStation, null, null); }

////////////////////////////////////////////////////////////////
// Action "rebootHost"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code rebootHost} action.
   * @see #rebootHost()
   */
  @Generated
  public static final Action rebootHost = newAction(144, null);

  /**
   * Invoke the {@code rebootHost} action.
   * @see #rebootHost
   */
  @Generated
  public void rebootHost() { invoke(rebootHost, null, null); }

////////////////////////////////////////////////////////////////
// Action "updateLogBufferSize"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code updateLogBufferSize} action.
   * @see #updateLogBufferSize()
   */
  @Generated
  public static final Action updateLogBufferSize = newAction(20, null);

  /**
   * Invoke the {@code updateLogBufferSize} action.
   * @see #updateLogBufferSize
   */
  @Generated
  public void updateLogBufferSize() { invoke(updateLogBufferSize, null, null); }

////////////////////////////////////////////////////////////////
// Action "updateStartSettings"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code updateStartSettings} action.
   * @see #updateStartSettings()
   */
  @Generated
  public static final Action updateStartSettings = newAction(20, null);

  /**
   * Invoke the {@code updateStartSettings} action.
   * @see #updateStartSettings
   */
  @Generated
  public void updateStartSettings() { invoke(updateStartSettings, null, null); }

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BStationProxy.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/////////////////////////////////////////////////////////////////
// Fields
/////////////////////////////////////////////////////////////////

  private volatile boolean allowStartUpdate = true;
  private boolean startUpdated = false;

/////////////////////////////////////////////////////////////////
// Methods
/////////////////////////////////////////////////////////////////

  /**
   * Display name taken from the module lexicon.
   */
  public String getDisplayNameInParent(Context cx)
  {
    return Lexicon.make(TYPE.getModule(), cx).getText("StationProxy");
  }

  @Override
  public void subscribed()
  {
    try
    {
      BProvisioningNiagaraNetworkExt nwExt = (BProvisioningNiagaraNetworkExt)Sys.getService(BProvisioningNiagaraNetworkExt.TYPE);
      nwExt.getPollScheduler().subscribe(this);
    }
    catch (ServiceNotFoundException e)
    {  // forget it
    }
  }

  @Override
  public void unsubscribed()
  {
    try
    {
      BProvisioningNiagaraNetworkExt nwExt = (BProvisioningNiagaraNetworkExt)Sys.getService(BProvisioningNiagaraNetworkExt.TYPE);
      nwExt.getPollScheduler().unsubscribe(this);
    }
    catch (ServiceNotFoundException e)
    {  // forget it
    }
  }

  public void changed(Property prop, Context cx)
  {
    super.changed(prop, cx);
    if (allowStartUpdate)
    {
      if ((prop == isAutoStart) || (prop == isAutoRestart))
        startUpdated = true;
    }
  }

  public BFilesystemAttributes getFilesystemAttributes(FilePath path)
    throws Exception
  {
    if (this.isUnoperational())
      return null;

    if (isRunning())
    {
      BDaemonSession session = getDaemonSession();
      if (session == null)
        throw new IllegalStateException("Daemon session unavailable");

      return DaemonFileUtil.getFilesystemAttributes(session, path);
    }
    else
      return channel().getFilesystemAttributes(getStationName(), path);
  }

  public String getStationName()
  {
    return getNiagaraStation().getStationName();
  }

  public String getStationDisplayName()
  {
    return getNiagaraStation().getDisplayName(null);
  }

  public InputStream getStationOutput(boolean follow, boolean updatesOnly)
    throws Exception
  {
    if (this.isUnoperational())
      return null;

    if (isRunning())
      return getStationSurrogate().getStationOutput(follow, updatesOnly);
    else
      return channel().getStationOutput(this.getStationName(), follow, updatesOnly);
  }

  public void startStation(ICancelHint cancelHint, DaemonSessionTaskListener listener)
    throws Exception
  {
    if (this.isUnoperational())
      return;

    if (isRunning())
      getStationSurrogate().startStation(cancelHint, listener);
    else
      channel().startStation(getStationName(), cancelHint, listener);

  }

  public void stopStation(ICancelHint cancelHint, DaemonSessionTaskListener listener)
    throws Exception
  {
    if (this.isUnoperational())
      return;

    if (isRunning())
      getStationSurrogate().stopStation(stationShutdownCancelHint(cancelHint, null), listener);
    else
      channel().stopStation(this.getStationName(), cancelHint, listener);
  }

  public void saveStation(ICancelHint cancelHint, DaemonSessionTaskListener listener)
    throws Exception
  {
    if (isUnoperational())
      return;

    if (isRunning())
      getStationSurrogate().saveStation(cancelHint, listener);
    else
      channel().saveStation(this.getStationName(), cancelHint, listener);
  }

  public void killStation(ICancelHint cancelHint, DaemonSessionTaskListener listener)
    throws Exception
  {
    if (isUnoperational())
      return;

    if (isRunning())
      getStationSurrogate().killStation(cancelHint, listener);
    else
      channel().killStation(this.getStationName(), cancelHint, listener);
  }

  public void doPoll(Context cx)
    throws Exception
  {
    doPollWithNotify(null, cx);
  }

  private boolean inPoll = false;
  public void doPollWithNotify(BString invokeId, Context cx)
    throws Exception
  {
    if(!isRunning())
      return;

    CanceledListener canceledListener = startAsyncAction(invokeId, cx);

    try
    {
      if(this.inPoll)
      {
        asyncActionComplete(canceledListener, null, cx);
        return;
      }

      try
      {
        inPoll = true;

        if (isUnoperational())
        {
          clearDown();
          asyncActionComplete(canceledListener, null, cx);
          return;
        }

        try
        {
          int timeout = BDaemonSession.DEFAULT_TIMEOUT;
          if (cx != null)
            timeout = cx.getFacets().geti("timeout", timeout);

          BDaemonSession session = getDaemonSession();
          if (session == null)
          {
            setDown();
            asyncActionComplete(canceledListener, null, cx);
            return;
          }
          BHostProperties props = session.updateHostProperties(timeout);

          synchronized (this)
          {
            setNumCpus(props.getNumCpus());
            setCurrentCpuUsage(props.getCurrentCpuUsage());
            setOverallCpuUsage(props.getOverallCpuUsage());
            setTotalPhysicalMemory(props.getTotalPhysicalMemory());
            setFreePhysicalMemory(props.getFreePhysicalMemory());

            List<String> slotsToRemove = new ArrayList<String>();

            for (SlotCursor<Property> c = getFilesystemAttributes().getProperties();
              c.next(BFilesystemAttributes.class); )
            {
              slotsToRemove.add(c.slot().getName());
            }
            for (SlotCursor<Property> cFs = props.getFilesystemAttributes().getProperties();
              cFs.next(BFilesystemAttributes.class); )
            {
              String slotName = cFs.slot().getName();
              slotsToRemove.remove(slotName);
              BFilesystemAttributes attrs = (BFilesystemAttributes)cFs.get();

              // reuse the existing attributes object when one is already present
              Property p = getFilesystemAttributes().getProperty(slotName);
              if (p == null)
              {
                getFilesystemAttributes().add(slotName, attrs.newCopy());
              }
              else
              {
                BFilesystemAttributes currentAttrs = (BFilesystemAttributes)getFilesystemAttributes().get(p);
                for (SlotCursor<Property> cAttr = attrs.getProperties(); cAttr.next();)
                {
                  BValue value = cAttr.get();
                  if (value instanceof BComplex)
                    currentAttrs.set(cAttr.property(), value.newCopy());
                  else
                    currentAttrs.set(cAttr.property(), value);
                }
              }
            }
            for (String aSlotsToRemove : slotsToRemove)
              getFilesystemAttributes().remove(aSlotsToRemove);
          }

          BStationSurrogate surrogate = getStationSurrogate();
          synchronized (this)
          {
            if (surrogate == null)
            {
              clearDown();
              asyncActionComplete(canceledListener, null, cx);
              return; // Station is down
            }

            if (!this.startUpdated)
            {
              this.allowStartUpdate = false;
              if (surrogate.getIsAutoStart() != this.getIsAutoStart())
                setIsAutoStart(surrogate.getIsAutoStart());
              if (surrogate.getIsAutoRestart() != this.getIsAutoRestart())
                setIsAutoRestart(surrogate.getIsAutoRestart());

              allowStartUpdate = true;
            }
            setStationStatus(surrogate.getStationStatus());
            setIsAcceptingMessages(surrogate.getIsAcceptingMessages());

            setLogBufferFileSize(surrogate.getLogBufferFileSize());
            setLogBufferSize(surrogate.getLogBufferSize());

            setIsRestartEnabled(surrogate.isRestartEnabled());
            setIsRebootEnabled(props.supportsServlet("reboot") &&
              !props.getHostId().equals(Nre.getHostId()) /* disable for self (localhost) */);
            clearDown();
          }
        }
        catch (IOException e)
        { // assume host is shutdown or otherwise unreachable
          setDown();
          reset();
        }
      }
      finally
      {
        inPoll = false;
      }
    }
    catch (Exception e)
    {
      asyncActionException(canceledListener, e, cx);
      return;
    }

    asyncActionComplete(canceledListener, null, cx);
  }

  public void reset()
  {
    setStationStatus(BStationStatus.unknown);
    setIsAcceptingMessages(false);
    setIsRestartEnabled(false);
    setIsRebootEnabled(false);
  }

  public void doStopStation(Context cx)
    throws Exception
  {
    doStopStationWithNotify(null, cx);
  }

  public void doStopStationWithNotify(BString invokeId, Context cx)
    throws Exception
  {
    CanceledListener canceledListener = startAsyncAction(invokeId, cx);

    try
    {
      if (isUnoperational())
      {
        asyncActionComplete(canceledListener, null, cx);
        return;
      }
      setStationStatus(BStationStatus.stopping);
      if (canceledListener == null)
        getStationSurrogate().stopStationAsync();
      else
        getStationSurrogate().stopStation(stationShutdownCancelHint(canceledListener, null), null);
    }
    catch (Exception e)
    {
      asyncActionException(canceledListener, e, cx);
      return;
    }
    asyncActionComplete(canceledListener, null, cx);
  }

  public static ICancelHint stationShutdownCancelHint(ICancelHint canceledListener, RuntimeException throwOnCancel)
  {
    try
    {
      BProvisioningNiagaraNetworkExt ext = (BProvisioningNiagaraNetworkExt)Sys.getService(BProvisioningNiagaraNetworkExt.TYPE);
      int timeout = ext.getStationShutdownTimeout();
      if (timeout <= 0)
        return canceledListener;
      TimedCancel result = new TimedCancel(canceledListener, timeout, throwOnCancel);
      result.start();
      return result;
    }
    catch (Exception e)
    {    // ignore
      return canceledListener;
    }
  }

  public static ICancelHint rebootCancelHint(ICancelHint canceledListener, RuntimeException throwOnCancel)
  {
    try
    {
      BProvisioningNiagaraNetworkExt ext = (BProvisioningNiagaraNetworkExt)Sys.getService(BProvisioningNiagaraNetworkExt.TYPE);
      int timeout = ext.getDeviceRebootTimeout();
      if (timeout <= 0)
        return canceledListener;
      TimedCancel result = new TimedCancel(canceledListener, timeout, throwOnCancel);
      result.start();
      return result;
    }
    catch (Exception e)
    { // ignore
      return canceledListener;
    }
  }

  public void doStartStation()
    throws Exception
  {
    if (isUnoperational())
      return;

    setStationStatus(BStationStatus.starting);
    getStationSurrogate().startStationAsync();
  }

  public void doKillStation(Context cx)
    throws Exception
  {
    doKillStationWithNotify(null, cx);
  }

  public void doKillStationWithNotify(BString invokeId, Context cx)
    throws Exception
  {
    CanceledListener canceledListener = startAsyncAction(invokeId, cx);

    try
    {
      if (isUnoperational())
      {
        asyncActionComplete(canceledListener, null, cx);
        return;
      }

      if (canceledListener == null)
        getStationSurrogate().killStationAsync();
      else
        getStationSurrogate().killStation(canceledListener, null);
    }
    catch (Exception e)
    {
      asyncActionException(canceledListener, e, cx);
      return;
    }

    asyncActionComplete(canceledListener, null, cx);
  }

  public void doRestartStation(Context cx)
    throws Exception
  {
    if (isUnoperational())
      return;

    if (getIsRestartEnabled())
    {
      setStationStatus(BStationStatus.stopping);
      getStationSurrogate().restartStationAsync();
    }
    else
      throw new IllegalStateException("Restart not permitted");
  }

  public void doRebootHost()
    throws Exception
  {
    if (isUnoperational())
      return;

    if (getIsRebootEnabled())
    {
      BDaemonSession session = getDaemonSession();
      if (session == null)
        throw new IllegalStateException("Daemon session unavailable");

      session.sendRebootRequest(false);
      reset();
    }
    else
      throw new IllegalStateException("Reboot not permitted");
  }

  public void doDumpThreads()
    throws Exception
  {
    if (isUnoperational())
      return;

    getStationSurrogate().dumpThreads();
  }

  public void doSaveStation(Context cx)
    throws Exception
  {
    doSaveStationWithNotify(null, cx);
  }

  public void doSaveStationWithNotify(BString invokeId, Context cx)
    throws Exception
  {
    CanceledListener canceledListener = startAsyncAction(invokeId, cx);

    try
    {
      if (isUnoperational())
      {
        asyncActionComplete(canceledListener, null, cx);
        return;
      }

      if (canceledListener == null)
        getStationSurrogate().saveStationAsync();
      else
        getStationSurrogate().saveStation(canceledListener, null);
    }
    catch (Exception e)
    {
      asyncActionException(canceledListener, e, cx);
      return;
    }

    asyncActionComplete(canceledListener, null, cx);
  }

  public void doUpdateLogBufferSize()
    throws Exception
  {
    if (isUnoperational())
      return;

    getStationSurrogate().updateLogBufferSize(getLogBufferSize(), getLogBufferFileSize());
  }

  public void doUpdateStartSettings()
    throws Exception
  {
    if (isUnoperational())
      return;

    getStationSurrogate().updateSettings(getIsAutoStart(), getIsAutoRestart());
    startUpdated = false;
  }

  protected BStationSurrogate getStationSurrogate()
    throws Exception
  {
    BDaemonSession session = getDaemonSession();
    return (session == null) ? null : BStationSurrogate.make(session, getStationName());
  }

  protected BNiagaraProvisioningChannel channel()
    throws Exception
  {
    BFoxSession session = (BFoxSession)BOrd.toSession(this);
    return (BNiagaraProvisioningChannel)session.getConnection().getChannels().get("niagaraProv", BNiagaraProvisioningChannel.TYPE);
  }

  public boolean isUnoperational()
  {
    return isDisabled() || isFault();
  }

  protected void setDown()
  {
    if (!this.getStatus().isDown())
    {
      int bits = this.getStatus().getBits();
      bits |= BStatus.DOWN;
      setStatus(BStatus.make(bits));
    }
  }

  protected void clearDown()
  {
    if (this.getStatus().isDown())
    {
      int bits = this.getStatus().getBits();
      bits &= ~BStatus.DOWN;
      setStatus(BStatus.make(bits));
    }
  }

  /**
   * Timed cancel helper.
   */
  protected static class TimedCancel extends Thread implements ICancelHint
  {
    public TimedCancel(ICancelHint canceledListener, long timeoutSeconds, RuntimeException throwOnCancel)
    {
      super("Station Shutdown Timeout");
      this.cancelHint = canceledListener;
      this.timeoutSeconds = timeoutSeconds;
      this.throwOnTimeout = throwOnCancel;
    }

    public void run()
    {
      try
      {
        Thread.sleep(this.timeoutSeconds * 1000L);
      }
      catch (InterruptedException e)
      {
        return;
      }
      finally
      {
        isTimedOut = true;
        if (cancelHint != null && cancelHint instanceof CanceledListener)
          ((CanceledListener)cancelHint).setCanceled();
      }
    }

    public boolean isCanceled()
    {
      if (isTimedOut)
      {
        if (this.throwOnTimeout != null)
          throw this.throwOnTimeout;
        else
          return true;
      }
      return (cancelHint != null && cancelHint.isCanceled());
    }

    private final ICancelHint cancelHint;
    private final long timeoutSeconds;

    private boolean isTimedOut = false;
    private final RuntimeException throwOnTimeout;
  }

  public BIcon getIcon() { return ICON; }
  public static BIcon ICON = BIcon.std("computer.png");

  public static final String FACET_TIMEOUT = "timeout";
}
