// Stand-in for the host framework: the platform service of the host's TCP/IP settings.
package com.tridium.platform.tcpip;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.platform.BPlatformService;

/**
 * Host name, DNS, hosts file and adapters, kept by the daemon of this machine (first read from its
 * network interfaces).
 */
public class BTcpIpPlatformService
  extends BPlatformService
{
  public static final Property settings = newProperty(0, new BTcpIpHostSettings(), null);

  public BTcpIpHostSettings getSettings() { return (BTcpIpHostSettings)get(settings); }
  public void setSettings(BTcpIpHostSettings v) { set(settings, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTcpIpPlatformService.class);

  protected String getSettingsKey() { return "tcpip"; }

  public void loadPlatformServiceProperties()
  {
    BTcpIpHostSettings.ensure(getDaemonSession());
    super.loadPlatformServiceProperties();
  }
}
