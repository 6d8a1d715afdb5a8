package com.tridium.edgeIo;

import com.tridium.driver.util.DrByteArrayUtil;
import com.tridium.edgeIo.comm.EdgeIoReceive;
import com.tridium.edgeIo.datatypes.BEdgeIoDriverParams;
import com.tridium.edgeIo.messages.BEdgeIoMessageTypeEnum;
import com.tridium.edgeIo.messages.EdgeIoMessage;
import com.tridium.edgeIo.messages.SetDriverParam;
import com.tridium.edgeIo.point.IoDefaultUtil;
import com.tridium.ndriver.BNNetwork;
import com.tridium.platEdgeIo.BEdgeIoPlatformService;
import com.tridium.sys.Nre;
import com.tridium.sys.station.Station;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.logging.Level;

import javax.baja.agent.AgentList;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIService;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;

/**
 * The BEdgeIoNetwork represents a runtime EdgeIo network.
 *
 */
@NiagaraType
@NiagaraProperties({
@NiagaraProperty(
  name = "enableCommLossDefaults",
  type = "boolean",
  defaultValue = "true",
  facets = @Facet("BFacets.makeBoolean(\"enabled\", \"disabled\")")
),
@NiagaraProperty(
  name = "commLossTimeout",
  type = "int",
  defaultValue = "8",
  facets = @Facet("BFacets.makeInt(BUnit.getUnit(\"second\"), 8, 3600)")
),
@NiagaraProperty(
  name = "debugLevel",
  type = "int",
  defaultValue = "0",
  flags = Flags.HIDDEN
),
@NiagaraProperty(
  name = "local",
  type = "BEdgeIoDevice",
  defaultValue = "new BEdgeIoDevice()"
)
})
@NiagaraActions({
@NiagaraAction(
  name = "setDriverParam",
  parameterType = "BEdgeIoDriverParams",
  defaultValue = "new BEdgeIoDriverParams()"
),
@NiagaraAction(
  name = "heartbeat",
  flags = Flags.HIDDEN
)
})
public class BEdgeIoNetwork
  extends BNNetwork
{
  //////////////////////////////////////////////////////////////////////////
  // Component
  //////////////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "enableCommLossDefaults"

  /**
   * Slot for the {@code enableCommLossDefaults} property.
   * @see #getEnableCommLossDefaults
   * @see #setEnableCommLossDefaults
   */
  @Generated
  public static final Property enableCommLossDefaults = newProperty(0, true, BFacets.makeBoolean("enabled", "disabled"));

  /**
   * Get the {@code enableCommLossDefaults} property.
   * @see #enableCommLossDefaults
   */
  @Generated
  public boolean getEnableCommLossDefaults() { return getBoolean(enableCommLossDefaults); }

  /**
   * Set the {@code enableCommLossDefaults} property.
   * @see #enableCommLossDefaults
   */
  @Generated
  public void setEnableCommLossDefaults(boolean v) { setBoolean(enableCommLossDefaults, v, null); }

  //endregion Property "enableCommLossDefaults"

  //region Property "commLossTimeout"

  /**
   * Slot for the {@code commLossTimeout} property.
   * @see #getCommLossTimeout
   * @see #setCommLossTimeout
   */
  @Generated
  public static final Property commLossTimeout = newProperty(0, 8, BFacets.makeInt(BUnit.getUnit("second"), 8, 3600));

  /**
   * Get the {@code commLossTimeout} property.
   * @see #commLossTimeout
   */
  @Generated
  public int getCommLossTimeout() { return getInt(commLossTimeout); }

  /**
   * Set the {@code commLossTimeout} property.
   * @see #commLossTimeout
   */
  @Generated
  public void setCommLossTimeout(int v) { setInt(commLossTimeout, v, null); }

  //endregion Property "commLossTimeout"

  //region Property "debugLevel"

  /**
   * Slot for the {@code debugLevel} property.
   * @see #getDebugLevel
   * @see #setDebugLevel
   */
  @Generated
  public static final Property debugLevel = newProperty(Flags.HIDDEN, 0, null);

  /**
   * Get the {@code debugLevel} property.
   * @see #debugLevel
   */
  @Generated
  public int getDebugLevel() { return getInt(debugLevel); }

  /**
   * Set the {@code debugLevel} property.
   * @see #debugLevel
   */
  @Generated
  public void setDebugLevel(int v) { setInt(debugLevel, v, null); }

  //endregion Property "debugLevel"

  //region Property "local"

  /**
   * Slot for the {@code local} property.
   * @see #getLocal
   * @see #setLocal
   */
  @Generated
  public static final Property local = newProperty(0, new BEdgeIoDevice(), null);

  /**
   * Get the {@code local} property.
   * @see #local
   */
  @Generated
  public BEdgeIoDevice getLocal() { return (BEdgeIoDevice)get(local); }

  /**
   * Set the {@code local} property.
   * @see #local
   */
  @Generated
  public void setLocal(BEdgeIoDevice v) { set(local, v, null); }

  //endregion Property "local"

  //region Action "setDriverParam"

  /**
   * Slot for the {@code setDriverParam} action.
   * @see #setDriverParam(BEdgeIoDriverParams parameter)
   */
  @Generated
  public static final Action setDriverParam = newAction(0, new BEdgeIoDriverParams(), null);

  /**
   * Invoke the {@code setDriverParam} action.
   * @see #setDriverParam
   */
  @Generated
  public void setDriverParam(BEdgeIoDriverParams parameter) { invoke(setDriverParam, parameter, null); }

  //endregion Action "setDriverParam"

  //region Action "heartbeat"

  /**
   * Slot for the {@code heartbeat} action.
   * @see #heartbeat()
   */
  @Generated
  public static final Action heartbeat = newAction(Flags.HIDDEN, null);

  /**
   * Invoke the {@code heartbeat} action.
   * @see #heartbeat
   */
  @Generated
  public void heartbeat() { invoke(heartbeat, null, null); }

  //endregion Action "heartbeat"

  /**
   * Get the {@code type} slot.
   */
  @Generated
  public Type getType() { return TYPE; }

  /** 
   * Instance of this class's type.
   */
  @Generated
  public static final Type TYPE = Sys.loadType(BEdgeIoNetwork.class);
/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Implementation
  ////////////////////////////////////////////////////////////////

  /**
   * Used for diagnostic purpose.
   */
  public String getNetworkName()
  {
    return "EdgeIoNetwork"; 
  }

  public Type getDeviceFolderType()
  {
    return null;
  }

  public Type getDeviceType()
  {
    return BEdgeIoDevice.TYPE;
  }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);

    if (!isRunning())
    {
      return;
    }

    if (p == enabled)
    {
      checkServiceRunning();
    }
    else if (p == commLossTimeout || p == enableCommLossDefaults)
    {
      sendDriverParams();
    }     
  }

  /**
   * Override to make sure that only one type of edgeIo instance is running
   */
  public final void serviceStarted() throws Exception
  {
    super.serviceStarted();

    // check that only one, ace or edgeIo, is running
    try
    {
      BIService srv = (BIService) Nre.getServiceManager().getService("aceEdge:AceEdgeNetwork");
      if (srv != null)
      {
          String err = LEX.getText("edgeIoNetworkError.TwoTypesOfNetwork");
          configFatal(err);
          return;
      }
    }
    catch (ServiceNotFoundException e)
    {
    }

    // check that only one instance of an edgeIo service is running
    BComponent[] services = Nre.getServiceManager().getServices("edgeIo:EdgeIoNetwork");
    if (services.length > 1)
    {
      String err = LEX.getText("edgeIoNetworkError.MoreThanOneInstance");
      configFatal(err);
      return;
    }

    if (isAceRunning())
    {
      String err = LEX.getText("edgeIoNetworkError.AceIsRunning");
      configFatal(err);
      return;
    }

    checkServiceRunning();
  }

  /**
   * Check if the ACE service is running.
   */
  protected boolean isAceRunning() throws Exception
  {
    BEdgeIoPlatformService service = (BEdgeIoPlatformService)Sys.getService(BEdgeIoPlatformService.TYPE);
    return service.isAceRunning();
  }

  /**
   * Start or stop the service. This is called when the service
   * is started and when the 'enabled' property is changed. If the network
   * is currently in fault, then the service is not started.
   */
  protected void checkServiceRunning()
  {
    try
    {
      if (isFault()) {
        return;
      }
      else if (getEnabled())
      {
        initService();
      }
      else
      {
        shutDownService();
      }
    }
    catch(Exception e)
    {
      log().severe(e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Initialize the service.
   */
  private void initService()
    throws Exception
  {
    if (serviceInitialized) {
      return;
    }

    // need to know when station saves
    Station.addSaveListener(saveListener);

    // start up service to start communication with device
    BEdgeIoPlatformService service = (BEdgeIoPlatformService)Sys.getService(BEdgeIoPlatformService.TYPE);
    service.driverInit();

    // start receive
    receiver = new EdgeIoReceive(this);
    receiver.start();

    serviceInitialized = true;

    // if already started then driver params need to be sent
    if (isRunning()) {
      sendDriverParams();
      initHeartbeat();
    }
  }
  boolean serviceInitialized = false;  // have we done our initialization

  /**
   * Service is being stopped.
   */
  public void serviceStopped()
    throws Exception
  {
    stopHeartbeat();  // started on station start even when the service is not initialized (fault)
    shutDownService();
  }

  private void shutDownService()
    throws Exception
  {
    if (!serviceInitialized)
    {
      return;
    }

    stopHeartbeat();

    // remove save listener
    Station.removeSaveListener(saveListener);

    // stop receive
    receiver.stop();
    receiver = null;

    serviceInitialized = false;
  }

  /**
   * Should this network use the NDeviceManager.
   */
  protected boolean useAutoManager()
  {
    return false;
  }

  /**
   * Override to include local device on nav tree.
   */
  public BINavNode[] getNavChildren()
  {
    BINavNode[] kids = super.getNavChildren();
    Array<BINavNode> acc = new Array<BINavNode>(BINavNode.class);
    acc.add(getLocal());
    for(int i=0; i<kids.length; ++i)
    {
      acc.add(kids[i]);
    }
    return acc.trim();
  }

  /**
   * Override to remove the NDeviceManager.
   */
  public final AgentList getAgents(Context cx)
  {
    AgentList list = super.getAgents(cx);
    list.remove("ndriver:NDeviceManager");
    return list;
  }

  //////////////////////////////////////////////////////////////////////////
  // Lifecycle
  //////////////////////////////////////////////////////////////////////////

  /**
   * Calls the stationStarted handler if the station is already started.
   */
  public final void started()
  {
    if (Sys.isStationStarted())
    {
      stationStarted();
    }
  }

  /**
   * Start the network.
   */
  public final void stationStarted()
  {
    exportIoDefaults();
    if (getEnabled()) {
      sendDriverParams();
      initHeartbeat();
    }
  }

  //////////////////////////////////////////////////////////////////////////
  // Messaging
  //////////////////////////////////////////////////////////////////////////

  /**
   * Send the given message to the EdgeIo service.
   */
  public void sendMessage(EdgeIoMessage msg)
  {
    // do NOT send messages unless network status is ok
    if (!getStatus().isOk()) {
      return;
    }

    // write messages with an async runnable, or directly if posting fails
    SendMessage sndMsg = new SendMessage(msg);
    try
    {
      postAsync(sndMsg);
    }
    catch(Throwable e)
    {
      sndMsg.run();
    }

  }

  /**
   * SendMessage is used to process messages asynchronously.
   */

  public class SendMessage implements Runnable
  {
    SendMessage(EdgeIoMessage msg) {
      this.msg = msg;
    }

    public void run() {
      try {

        byte[] bytes = msg.toByteArray();

        // write thru the service
        BEdgeIoPlatformService service = (BEdgeIoPlatformService)Sys.getService(BEdgeIoPlatformService.TYPE);

        printMsgLog(msg, false);
        printMsgByteLog(bytes, bytes.length, false);

        service.write(bytes, bytes.length);

      }
      catch(Exception e) {
        log().severe("Error sending message:" + e.getMessage());
      }
    }
    EdgeIoMessage msg;
  }

  //////////////////////////////////////////////////////////////////////////
  // Heartbeat
  //////////////////////////////////////////////////////////////////////////

  /**
   * Open the heartbeat message thread
   */
  private void initHeartbeat()
  {
    stopHeartbeat();
    heartbeatThread = new HeartbeatThread();
    heartbeatThread.start();
  }

  /**
   * Close the heartbeat message thread.
   */
  private void stopHeartbeat()
  {
    if (heartbeatThread != null) {
      HeartbeatThread t = heartbeatThread;
      heartbeatThread = null;
      t.requestStop();
      try
      {
        t.join(HEARTBEAT_RECOVERY);
      }
      catch(InterruptedException ignore) {}
      if (t.isAlive()) {
        log().warning("Failed to stop heartbeat.");
      }
    }
  }

  private HeartbeatThread heartbeatThread = null;

  /**
   * Send a heartbeat message.
   */
  public void doHeartbeat()
  {
    EdgeIoMessage msg = new EdgeIoMessage(BEdgeIoMessageTypeEnum.heartBeat);
    sendMessage(msg);
  }

  /**
   * The background thread that sends heartbeats.
   */
  private class HeartbeatThread
    extends Thread
  {
    public HeartbeatThread()
    {
      super("EdgeIo:HeartbeatThread");
    }

    public void run()
    {
      while(!done) {
        doHeartbeat();
        try
        {
          sleep(HEARTBEAT_FREQUENCY);
        }
        catch (InterruptedException ignore)
        {
          if (!done) {
            log().warning("Unexpected interruption of heartbeat.");
          }
        }
      }
    }

    public void requestStop()
    {
      done = true;
      interrupt();
    }

    private volatile boolean done = false;
  }

  //////////////////////////////////////////////////////////////////////////
  // Logging
  //////////////////////////////////////////////////////////////////////////

  /**
   * Log the specified message based on the received/sent direction.
   */
  public void printMsgLog(EdgeIoMessage msg, boolean recv)
  {
    if (log().isLoggable(Level.FINE)) {
      System.out.println(debugHdr() + "\n" + (recv ? "rcv:" : "send:") + msg.toTraceString());
    }
  }

  /**
   * Log the byte array based on the received/sent direction.
   */
  public void printMsgByteLog(byte[] bytes, int len, boolean recv)
  {
    if (log().isLoggable(Level.FINER)) {
      System.out.println(debugHdr() + (recv ? "read:" : "write:") + DrByteArrayUtil.toString(bytes, len));
    }
  }

  /**
   * Formatted debug header.
   */
  private String debugHdr()
  {
    return  "[" + getNetworkName() + "]"
      + BAbsTime.make(System.currentTimeMillis()).toTimeString(showMilliSecs)
      + "|";
  }

  //////////////////////////////////////////////////////////////////////////
  // Actions
  //////////////////////////////////////////////////////////////////////////

  public void doSetDriverParam(BEdgeIoDriverParams parm)
  {
    setEnableCommLossDefaults(parm.getEnableCommLossDefaults());
    setCommLossTimeout(parm.getCommLossTimeout());
    SetDriverParam msg = new SetDriverParam(parm);

    sendMessage(msg);
  }

  public void sendDriverParams()
  {
    BEdgeIoDriverParams parm = new BEdgeIoDriverParams();
    parm.setEnableCommLossDefaults(getEnableCommLossDefaults());
    parm.setCommLossTimeout(getCommLossTimeout());
    parm.setDebugLevel(getDebugLevel());
    SetDriverParam msg = new SetDriverParam(parm);

    sendMessage(msg);
  }


  //////////////////////////////////////////////////////////////////////////
  // Misc
  //////////////////////////////////////////////////////////////////////////

  /**
   * Save the device IO defaults to the station.
   */
  private void exportIoDefaults()
  {
    IoDefaultUtil.exportIoDefaults(this);
  }

  /**
   * Class to listen to station save and save IO defaults when the station saves.
   */
  private final class EdgeIoSaveListener implements Station.SaveListener
  {
    public void stationSave() throws Exception
    {
      exportIoDefaults();
    }

    public void stationSaveOk() throws Exception
    {

    }

    public void stationSaveFail(String cause) throws Exception
    {

    }

    public final String toString()
    {
      return "EdgeIONetworkSaveListener " + getNavOrd();
    }
    
  }

  //////////////////////////////////////////////////////////////////////////
  // Fields
  //////////////////////////////////////////////////////////////////////////

  private Station.SaveListener saveListener = new EdgeIoSaveListener();

  private EdgeIoReceive receiver;
  
  public static final BFacets showMilliSecs = BFacets.make("showSeconds", BBoolean.TRUE, "showMilliseconds", BBoolean.TRUE);
  public static Lexicon LEX = Lexicon.make(BEdgeIoNetwork.class);

  /** How often to send a heartbeat to the device. */
  public static final long HEARTBEAT_FREQUENCY = AccessController.doPrivileged(new PrivilegedAction<Long> () {
    public Long run() {
      return Long.getLong("niagara.edgeIo.heartbeatFrequency", 3900);
    }
  }).longValue();

  /** How long to wait for the heartbeat thread to stop. */
  public static final long HEARTBEAT_RECOVERY = AccessController.doPrivileged(new PrivilegedAction<Long> () {
    public Long run() {
      return Long.getLong("niagara.edgeIo.heartbeatRecovery", 5000);
    }
  }).longValue();
}
