package com.tridium.provisioningNiagara;

import com.tridium.nd.BNiagaraStation;
import com.tridium.platform.daemon.BDaemonSession;

import javax.baja.driver.BDeviceExt;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.platform.PlatformDaemon;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.status.BStatus;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The connection to the platform daemon of a Niagara station's host (the host of the station's
 * address): its port, whether it is secure and the credentials. Its status follows the
 * provisioning network extension as that of the provisioning station extensions does; while it is
 * unoperational it gives no daemon session.
 */
@NiagaraType(agent = @AgentOn(types = "niagaraDriver:NiagaraStation"))
@NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.ok", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "enabled", type = "boolean", defaultValue = "true")
@NiagaraProperty(name = "port", type = "int", defaultValue = "3011")
@NiagaraProperty(name = "secure", type = "boolean", defaultValue = "false")
@NiagaraProperty(name = "credentials", type = "BUsernameAndPassword", defaultValue = "new BUsernameAndPassword()")
public class BPlatformConnection
  extends BDeviceExt
  implements BIMixIn
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property port = newProperty(0, 3011, null);
  public static final Property secure = newProperty(0, false, null);
  public static final Property credentials = newProperty(0, new BUsernameAndPassword(), null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public int getPort() { return getInt(port); }
  public void setPort(int v) { setInt(port, v, null); }
  public boolean getSecure() { return getBoolean(secure); }
  public void setSecure(boolean v) { setBoolean(secure, v, null); }
  public BUsernameAndPassword getCredentials() { return (BUsernameAndPassword)get(credentials); }
  public void setCredentials(BUsernameAndPassword v) { set(credentials, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPlatformConnection.class);

  public BNiagaraStation getNiagaraStation() { return (BNiagaraStation)getDevice(); }

  public boolean isDisabled() { return getStatus().isDisabled(); }
  public boolean isFault() { return getStatus().isFault(); }
  public boolean isUnoperational() { return isDisabled() || isFault(); }

  /** True while the provisioning network extension is missing or fatally faulted (not licensed). */
  public boolean isFatalFault()
  {
    BProvisioningNiagaraNetworkExt nwExt = BProvisioningStationExt.networkExt(this);
    return nwExt == null || nwExt.isFatalFault();
  }

  @Override
  public void started() throws Exception { updateStatus(); }

  @Override
  public void changed(Property prop, Context cx)
  {
    super.changed(prop, cx);
    if (prop == enabled && isRunning()) updateStatus();
  }

  @Override
  public void updateStatus()
  {
    BStatus s = BProvisioningStationExt.provisioningStatus(this, getEnabled(), getStatus());
    if (!s.equals(getStatus())) setStatus(s);
  }

  /** The session with the daemon, with the network extension's timeouts; null while unoperational. */
  public BDaemonSession getDaemonSession() throws Exception
  {
    BProvisioningNiagaraNetworkExt nwExt = BProvisioningStationExt.networkExt(this);
    return nwExt == null ? null : getDaemonSession(nwExt.getConnectTimeout(), nwExt.getSocketTimeout(), true);
  }

  /**
   * The session with the daemon; null while unoperational. A session not reused learns the host
   * anew (as after the host was set up again).
   */
  public BDaemonSession getDaemonSession(int connectTimeout, int socketTimeout, boolean reuse) throws Exception
  {
    if (isUnoperational()) return null;
    BDaemonSession session = BDaemonSession.make(getNiagaraStation().getRemoteHost(), getPort(), getSecure(), getCredentials(), connectTimeout, socketTimeout);
    if (!reuse) session.reloadHostProperties();
    return session;
  }

  /** The platform daemon of the session; throws while unoperational. */
  public PlatformDaemon getPlatformDaemon() throws Exception
  {
    BDaemonSession session = getDaemonSession();
    if (session == null) throw new IllegalStateException("Platform connection of " + getNiagaraStation().getDisplayName(null) + " is " + getStatus());
    return new PlatformDaemon(session);
  }
}
