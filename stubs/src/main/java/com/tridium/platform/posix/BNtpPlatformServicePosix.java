// Stand-in for the host framework: the NTP platform service of a POSIX host.
package com.tridium.platform.posix;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.platform.ntp.BNtpPlatformService;

/**
 * Whether the local clock is kept by NTP, used as a backup and logged, the host mode and a sync at
 * boot.
 */
public abstract class BNtpPlatformServicePosix
  extends BNtpPlatformService
{
  public static final Property ntp = newProperty(0, true, null);
  public static final Property localBackup = newProperty(0, false, null);
  public static final Property statistics = newProperty(0, false, null);
  public static final Property hostMode = newProperty(0, BNtpHostMode.server, null);
  public static final Property syncAtBoot = newProperty(0, true, null);

  public boolean getNtp() { return getBoolean(ntp); }
  public void setNtp(boolean v) { setBoolean(ntp, v, null); }
  public boolean getLocalBackup() { return getBoolean(localBackup); }
  public void setLocalBackup(boolean v) { setBoolean(localBackup, v, null); }
  public boolean getStatistics() { return getBoolean(statistics); }
  public void setStatistics(boolean v) { setBoolean(statistics, v, null); }
  public BNtpHostMode getHostMode() { return (BNtpHostMode)get(hostMode); }
  public void setHostMode(BNtpHostMode v) { set(hostMode, v, null); }
  public boolean getSyncAtBoot() { return getBoolean(syncAtBoot); }
  public void setSyncAtBoot(boolean v) { setBoolean(syncAtBoot, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNtpPlatformServicePosix.class);
}
