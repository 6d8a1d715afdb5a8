package com.tridium.xprotect;

import com.tridium.ndriver.comm.NComm;
import com.tridium.ndriver.datatypes.BHttpCommConfig;
import com.tridium.ndriver.poll.BNPollScheduler;
import com.tridium.nvideo.BVideoNetwork;
import com.tridium.xprotect.comm.BXProtectTcpCommConfig;
import com.tridium.xprotect.server.management.BXProtectManagementConnection;
import com.tridium.xprotect.server.management.BXProtectManagementServer;
import com.tridium.xprotect.server.management.BXProtectManagementServerFolder;
import com.tridium.xprotect.util.WebProcessUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.driver.BDevice;
import javax.baja.license.Feature;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.license.LicenseDatabaseException;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.security.dashboard.BISecurityDashboardProvider;
import javax.baja.security.dashboard.LexiconFormatInfo;
import javax.baja.security.dashboard.SecurityDashboardItem;
import javax.baja.security.dashboard.SecurityDashboardItemBuilder;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * BMilestoneXProtectNetwork is the network for a Milestone XProtect installation.
 * It runs the native web process and manages the connections of its management servers.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "poll",
    type = "BNPollScheduler",
    defaultValue = "new BNPollScheduler()"
  ),
  @NiagaraProperty(
    name = "nativeProcessPort",
    type = "int",
    defaultValue = "9117"
  ),
  @NiagaraProperty(
    name = "nativeProcessAppGuid",
    type = "String",
    defaultValue = "",
    flags = 1
  ),
  @NiagaraProperty(
    name = "tcpRsConfig",
    type = "BXProtectTcpCommConfig",
    defaultValue = "new BXProtectTcpCommConfig()"
  ),
  @NiagaraProperty(
    name = "httpConfig",
    type = "BHttpCommConfig",
    defaultValue = "new BHttpCommConfig()"
  )
}
)
@NiagaraActions({
  @NiagaraAction(
    name = "connect",
    flags = 2048
  ),
  @NiagaraAction(
    name = "disconnect",
    flags = 2052
  ),
  @NiagaraAction(
    name = "restartNativeProcess"
  )}
)
public class BMilestoneXProtectNetwork extends BVideoNetwork implements BISecurityDashboardProvider
{
  protected static Logger log = Logger.getLogger( "xprotect.network" );

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  //region Property "poll"

  /*
   * The polling scheduler for this network.
   */
  @Generated
  public static final Property poll = newProperty(0, new BNPollScheduler(), null);

  /**
   * Get the {@code poll} property.
   * The polling scheduler for this network.
   * @see #poll
   */
  @Generated
  public BNPollScheduler getPoll() { return (BNPollScheduler)get(poll); }

  /**
   * Set the {@code poll} property.
   * The polling scheduler for this network.
   * @see #poll
   */
  @Generated
  public void setPoll(BNPollScheduler v) { set(poll, v, null); }

  //endregion

  //region Property "nativeProcessPort"

  /*
   * TCP port to listen on for communication with the native process
   */
  @Generated
  public static final Property nativeProcessPort = newProperty(0, 9117, null);

  /**
   * Get the {@code nativeProcessPort} property.
   * TCP port to listen on for communication with the native process
   * @see #nativeProcessPort
   */
  @Generated
  public int getNativeProcessPort() { return getInt(nativeProcessPort); }

  /**
   * Set the {@code nativeProcessPort} property.
   * TCP port to listen on for communication with the native process
   * @see #nativeProcessPort
   */
  @Generated
  public void setNativeProcessPort(int v) { setInt(nativeProcessPort, v, null); }

  //endregion

  //region Property "nativeProcessAppGuid"

  /*
   * Individual instance identifier for a running web process
   */
  @Generated
  public static final Property nativeProcessAppGuid = newProperty(1, "", null);

  /**
   * Get the {@code nativeProcessAppGuid} property.
   * Individual instance identifier for a running web process
   * @see #nativeProcessAppGuid
   */
  @Generated
  public String getNativeProcessAppGuid() { return getString(nativeProcessAppGuid); }

  /**
   * Set the {@code nativeProcessAppGuid} property.
   * Individual instance identifier for a running web process
   * @see #nativeProcessAppGuid
   */
  @Generated
  public void setNativeProcessAppGuid(String v) { setString(nativeProcessAppGuid, v, null); }

  //endregion

  //region Property "tcpRsConfig"

  /*
   * The TCP communication configuration for this network.
   */
  @Generated
  public static final Property tcpRsConfig = newProperty(0, new BXProtectTcpCommConfig(), null);

  /**
   * Get the {@code tcpRsConfig} property.
   * The TCP communication configuration for this network.
   * @see #tcpRsConfig
   */
  @Generated
  public BXProtectTcpCommConfig getTcpRsConfig() { return (BXProtectTcpCommConfig)get(tcpRsConfig); }

  /**
   * Set the {@code tcpRsConfig} property.
   * The TCP communication configuration for this network.
   * @see #tcpRsConfig
   */
  @Generated
  public void setTcpRsConfig(BXProtectTcpCommConfig v) { set(tcpRsConfig, v, null); }

  //endregion

  //region Property "httpConfig"

  /*
   * The Http properties associated with this network.
   */
  @Generated
  public static final Property httpConfig = newProperty(0, new BHttpCommConfig(), null);

  /**
   * Get the {@code httpConfig} property.
   * The Http properties associated with this network.
   * @see #httpConfig
   */
  @Generated
  public BHttpCommConfig getHttpConfig() { return (BHttpCommConfig)get(httpConfig); }

  /**
   * Set the {@code httpConfig} property.
   * The Http properties associated with this network.
   * @see #httpConfig
   */
  @Generated
  public void setHttpConfig(BHttpCommConfig v) { set(httpConfig, v, null); }

  //endregion

  //region Action "connect"

  /**
   * Connects all management server connections.
   */
  @Generated
  public static final Action connect = newAction(2048, null);

  /**
   * Invoke the {@code connect} action.
   * Connects all management server connections.
   * @see #connect
   */
  @Generated
  public void connect() { invoke(connect, null, null); }

  //endregion

  //region Action "disconnect"

  /**
   * Disconnects all management server connections.
   */
  @Generated
  public static final Action disconnect = newAction(2052, null);

  /**
   * Invoke the {@code disconnect} action.
   * Disconnects all management server connections.
   * @see #disconnect
   */
  @Generated
  public void disconnect() { invoke(disconnect, null, null); }

  //endregion

  //region Action "restartNativeProcess"

  /**
   * Restarts the native web process.
   */
  @Generated
  public static final Action restartNativeProcess = newAction(0, null);

  /**
   * Invoke the {@code restartNativeProcess} action.
   * Restarts the native web process.
   * @see #restartNativeProcess
   */
  @Generated
  public void restartNativeProcess() { invoke(restartNativeProcess, null, null); }

  //endregion

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BMilestoneXProtectNetwork.class);

  //endregion Type

////////////////////////////////////////////////////////////////
// Network
////////////////////////////////////////////////////////////////

  /**
   * Name identifying this network.
   */
  public String getNetworkName()
  {
    return "XProtectNetwork";
  }

  protected boolean useAutoManager()
  {
    return false;
  }

  /**
   * Device folder type as {@code BXProtectManagementServerFolder}.
   */
  public Type getDeviceFolderType()
  {
    return BXProtectManagementServerFolder.TYPE;
  }

  /**
   * The type of device managed by this network.
   */
  public Type getDeviceType()
  {
    return BXProtectManagementServer.TYPE;
  }

  /**
   * The license feature for this network: "remoteVideo" under a remote video source,
   * otherwise "milestoneCorporate", falling back to "milestoneVideo".
   */
  public final Feature getLicenseFeature()
  {
    BComplex netParent = getParent();
    if ((netParent != null) && (netParent.getClass().getName().equals("com.tridium.remoteVideo.BRemoteVideoSource")))
    {
      return Sys.getLicenseManager().getFeature("tridium", "remoteVideo");
    }
    else
    {
      Feature f = null;
      try
      {
        f = Sys.getLicenseManager().getFeature("tridium", "milestoneCorporate");
      }
      catch (FeatureNotLicensedException ignore)
      {
        log.log(Level.SEVERE, "\"milestoneCorporate\" Feature Not LicensedException. Check for \"milestoneVideo\" License");
      }
      catch (LicenseDatabaseException ignore)
      {
        log.log(Level.SEVERE, "\"milestoneCorporate\" Feature Not LicensedException. Check for \"milestoneVideo\" License");
      }
      if (f != null)
      {
        return f;
      }
      return Sys.getLicenseManager().getFeature("tridium", "milestoneVideo");
    }
  }

////////////////////////////////////////////////////////////////
// Service lifecycle
////////////////////////////////////////////////////////////////

  /** Start the native web process. */
  public void videoNetworkStarted() throws Exception
  {
    int flag = (getHttpConfig().getFlags(BHttpCommConfig.useTls));
    if ((flag & 0x80000000) == 0)
    {
      // One-time setup, marked by the high flag bit: expose useTls and turn TLS on
      flag &= ~1;
      flag &= ~4;
      flag |= 0x80000000;
      getHttpConfig().setFlags(BHttpCommConfig.useTls, flag);

      getHttpConfig().setUseTls(true);

      // make the native process port and restart action accessible
      flag = (getFlags(nativeProcessPort));
      flag &= ~1;
      flag &= ~2;
      setFlags(nativeProcessPort, flag);

      flag = (getFlags(restartNativeProcess));
      flag &= ~4;
      setFlags(restartNativeProcess, flag);
    }
    WebProcessUtil.startWebProcess(getNativeProcessPort(), getHttpConfig().getUseTls());
    checkProcessPort();
    setNativeProcessAppGuid(WebProcessUtil.getAppGuid());
  }

  /** Stop the native web process. */
  public void serviceStopped() throws Exception
  {
    WebProcessUtil.endWebProcess();
  }

  public void descendantsStarted() throws Exception
  {
    if (!isFault())
      connect();
  }

  /**
   * Manage changes to the {@code enabled} property.
   */
  @Override
  public void changed(Property property, Context context)
  {
    if (!isRunning())
      return;
    if (property == enabled)
    {
      if (getEnabled())
        connect();
      else
        disconnect();
    }
  }

  public void doConnect() throws Exception
  {
    invokeOnConnections(BXProtectManagementConnection.connect, null, null);
  }

  public void doDisconnect() throws Exception
  {
    invokeOnConnections(BXProtectManagementConnection.disconnect, null, null);
  }

  public void doRestartNativeProcess() throws Exception
  {
    doDisconnect();

    WebProcessUtil.endWebProcess();

    WebProcessUtil.startWebProcess(getNativeProcessPort(), getHttpConfig().getUseTls());
    checkProcessPort();
    setNativeProcessAppGuid(WebProcessUtil.getAppGuid());

    doConnect();
  }

  /** Fault the network if the web process has no port, otherwise record the port. */
  private void checkProcessPort()
  {
    int port = WebProcessUtil.getWebProcessPort();
    if (port == -1)
    {
      configFail(WebProcessUtil.getWebProcessFault());
    }
    else
    {
      setNativeProcessPort(port);
      configOk();
    }
  }

  /** Get all connected BXProtectManagementServers among the children of this network. */
  private BXProtectManagementServer[] getConnectedServers()
  {
    BDevice[] devices = getDevices();
    Array<BXProtectManagementServer> list = new Array<>(BXProtectManagementServer.class);
    for (int i=0; i<devices.length; ++i)
      if (((BXProtectManagementServer)devices[i]).getConnection().isConnected())
        list.add(((BXProtectManagementServer)devices[i]));
    return list.trim();
  }

  /** Send an action to the connections of all the child devices */
  private void invokeOnConnections(Action action, BValue arg, Context cx)
  {
    BDevice[] devices = getDevices();
    for (int i=0; i<devices.length; ++i)
    {
      BXProtectManagementServer server = (BXProtectManagementServer)devices[i];
      server.getConnection().invoke(action, arg,cx);
    }
  }

  public NComm tcpComm()
  {
    return getTcpRsConfig().comm();
  }

////////////////////////////////////////////////////////////////
// Security Dashboard
////////////////////////////////////////////////////////////////

  /**
   * Get Security Dashboard section header.
   *
   * @param cx Niagara Context
   * @return Section header lexicon
   */
  @Override
  public LexiconFormatInfo getSecurityDashboardSectionHeader(Context cx)
  {
    return LexiconFormatInfo.make(TYPE, "securityDashboard.sectionHeader");
  }

  /**
   * Get Security Dashboard section hyperlink ord.
   *
   * @return Section hyperlink ord
   */
  @Override
  public BOrd getSecurityDashboardSectionHyperlinkOrd()
  {
    return getNavOrd().relativizeToSession();
  }

  /**
   * Get Security Dashboard items version.
   *
   * @return Items version
   */
  @Override
  public int getSecurityDashboardItemsVersion()
  {
    return SECURITY_DASHBOARD_VERSION;
  }

  /**
   * Get Security Dashboard items.
   *
   * @param cx Niagara Context
   * @return List of Security Dashboard items
   */
  @Override
  public List<SecurityDashboardItem> getSecurityDashboardItems(Context cx)
  {
    List<SecurityDashboardItem> items = new ArrayList<>();
    addTlsItems(items);
    return items;
  }

////////////////////////////////////////////////////////////////
// Internal
////////////////////////////////////////////////////////////////

  private void addTlsItems(List<SecurityDashboardItem> items)
  {
    if (getHttpConfig().getUseTls())
    {
      items.add(dashboardItemBuilder.makeOk("securityDashboard.tlsProtocolOn.summary",
              "securityDashboard.tlsProtocol.description"));
    }
    else
    {
      items.add(dashboardItemBuilder.makeAlert("securityDashboard.tlsProtocolOff.summary",
              "securityDashboard.tlsProtocol.description"));
    }
  }

////////////////////////////////////////////////////////////////
// Lexicon
////////////////////////////////////////////////////////////////

  public static Lexicon LEX = Lexicon.make(BMilestoneXProtectNetwork.class);

  private static final SecurityDashboardItemBuilder dashboardItemBuilder = new SecurityDashboardItemBuilder(TYPE);

  private static final int SECURITY_DASHBOARD_VERSION = 0;
}
