// Stand-in for the host framework: an address the host's DHCP server has leased.
package com.tridium.platform.tcpip.dhcpd;

import javax.baja.sys.BAbsTime;
import javax.baja.xml.XElem;

/**
 * It carries what the client told of itself (host id, station, fox and platform ports).
 */
public class DhcpdLeaseSettings
{
  /** A lease from its XML element (attributes named as the getters). */
  public DhcpdLeaseSettings(XElem e)
  {
    ipAddress = e.get("ipAddress", "");
    hostId = e.get("hostId", "");
    stationName = e.get("stationName", null);
    expires = e.get("expires", "");
    usePlatforms = e.getb("usePlatforms", false);
    platformPort = e.geti("platformPort", 3011);
    platformsPort = e.geti("platformsPort", 5011);
    useFoxs = e.getb("useFoxs", false);
    foxPort = e.geti("foxPort", 0);
    foxsPort = e.geti("foxsPort", 0);
    foxwssPort = e.geti("foxwssPort", 0);
  }

  public String getIpAddress() { return ipAddress; }
  public String getHostId() { return hostId; }
  public String getStationName() { return stationName; }
  public boolean getUsePlatforms() { return usePlatforms; }
  public int getPlatformPort() { return platformPort; }
  public int getPlatformsPort() { return platformsPort; }
  public boolean getUseFoxs() { return useFoxs; }
  public int getFoxPort() { return foxPort; }
  public int getFoxsPort() { return foxsPort; }
  public int getFoxwssPort() { return foxwssPort; }

  /** True while the lease has not expired (one with no expiry never does). */
  public boolean isActive()
  {
    if (expires.isEmpty()) return true;
    try { return ((BAbsTime)BAbsTime.NULL.decodeFromString(expires)).getMillis() > System.currentTimeMillis(); }
    catch (Exception e) { return true; }
  }

  public String toString() { return ipAddress + " " + hostId + " " + (stationName == null ? "" : stationName); }

  private final String ipAddress, hostId, stationName, expires;
  private final boolean usePlatforms, useFoxs;
  private final int platformPort, platformsPort, foxPort, foxsPort, foxwssPort;
}
