// Stand-in for the host framework: the platform service of the host's clock keeping by NTP.
package com.tridium.platform.ntp;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.platform.BPlatformService;

/**
 * Whether it is on (enabled) and the time servers.
 */
public abstract class BNtpPlatformService
  extends BPlatformService
{
  public static final Property timeServers = newProperty(0, new BNtpServerVector(), null);

  public BNtpServerVector getTimeServers() { return (BNtpServerVector)get(timeServers); }
  public void setTimeServers(BNtpServerVector v) { set(timeServers, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNtpPlatformService.class);

  protected String getSettingsKey() { return "ntp"; }
}
