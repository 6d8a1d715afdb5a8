// Stand-in for the host framework: the platform service that shows the host and can reboot it.
package com.tridium.platform;

import javax.baja.sys.Action;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.platform.daemon.BDaemonAccessLevel;
import com.tridium.platform.daemon.BHostProperties;

/**
 * It shows the host's id, name, OS, software version and installation folder.
 */
public class BSystemPlatformService
  extends BPlatformService
{
  public static final Property hostId = newProperty(Flags.READONLY, "", null);
  public static final Property host = newProperty(Flags.READONLY, "", null);
  public static final Property osName = newProperty(Flags.READONLY, "", null);
  public static final Property niagaraVersion = newProperty(Flags.READONLY, "", null);
  public static final Property bajaHome = newProperty(Flags.READONLY, "unknown", null);
  public static final Property isServiceReadonly = newProperty(Flags.READONLY, false, null);
  public static final Action reboot = newAction(Flags.CONFIRM_REQUIRED, null);

  public String getHostId() { return getString(hostId); }
  public String getHost() { return getString(host); }
  public String getNiagaraVersion() { return getString(niagaraVersion); }
  public String getBajaHome() { return getString(bajaHome); }
  public boolean getIsServiceReadonly() { return getBoolean(isServiceReadonly); }

  public void reboot() { invoke(reboot, null, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSystemPlatformService.class);

  public void loadPlatformServiceProperties()
  {
    BHostProperties h = getDaemonSession().getHostProperties();
    setString(hostId, h.getHostId(), null);
    setString(host, getDaemonSession().usesLocalNiagaraHome() ? localHostName() : getDaemonSession().getHostName(), null);
    setString(osName, h.getOsName(), null);
    setString(niagaraVersion, h.getNiagaraVersion(), null);
    setString(bajaHome, Sys.getNiagaraHome().getAbsolutePath(), null);
    setBoolean(isServiceReadonly, !h.getAccessLevel().atLeast(BDaemonAccessLevel.full), null);
  }

  private static String localHostName()
  {
    try { return java.net.InetAddress.getLocalHost().getHostName(); }
    catch (java.io.IOException e) { return "localhost"; }
  }

  public void doReboot() { getDaemonSession().sendRebootRequest(false); }
}
