/*
 * Adapts DHCP lease settings into a DeviceInfo, choosing the secure or plain port from the lease's
 * use flags and treating any port above zero as enabled.
 */
package com.tridium.provisioningNiagara.bootstrap;

import com.tridium.platform.tcpip.dhcpd.DhcpdLeaseSettings;

/**
 * Wraps Dhcp Lease Settings object(info about the device that is learned from Dhcp packets) as a DeviceInfo.
 *
 */
public class DhcpdLeaseSettingsDeviceInfo implements DeviceInfo
{
  private final DhcpdLeaseSettings dhcpdLeaseSettings;
  public DhcpdLeaseSettingsDeviceInfo(DhcpdLeaseSettings dhcpdLeaseSettings)
  {
    this.dhcpdLeaseSettings = dhcpdLeaseSettings;
  }

  @Override
  public String getHostName()
  {
    return dhcpdLeaseSettings.getIpAddress();
  }

  @Override
  public String getHostId()
  {
    return dhcpdLeaseSettings.getHostId();
  }

  @Override
  public Integer getPlatformPort()
  {
    // Returns the secure platform port when the lease's usePlatforms flag is set, otherwise the
    // plain platform port.
    return dhcpdLeaseSettings.getUsePlatforms() ? dhcpdLeaseSettings.getPlatformsPort() : dhcpdLeaseSettings.getPlatformPort();
  }

  @Override
  public Boolean getUsePlatforms()
  {
    return dhcpdLeaseSettings.getUsePlatforms();
  }

  @Override
  public boolean getFoxEnabled()
  {
    // The lease carries no Fox enabled flag, so it is inferred from the port: a port of zero or
    // less counts as disabled.
    return dhcpdLeaseSettings.getFoxPort() > 0;
  }

  @Override
  public int getFoxPort()
  {
    // The choice follows useFoxs alone, so this can return the foxs port even when getFoxEnabled
    // is false.
    return dhcpdLeaseSettings.getUseFoxs() ? dhcpdLeaseSettings.getFoxsPort() : dhcpdLeaseSettings.getFoxPort();
  }

  @Override
  public boolean getFoxsEnabled()
  {
    return dhcpdLeaseSettings.getFoxsPort() > 0;
  }

  @Override
  public boolean getUseFoxs()
  {
    return dhcpdLeaseSettings.getUseFoxs();
  }

  @Override
  public boolean getFoxwssEnabled()
  {
    return dhcpdLeaseSettings.getFoxwssPort() > 0;
  }

  @Override
  public int getFoxwssPort()
  {
    return dhcpdLeaseSettings.getFoxwssPort();
  }

  @Override
  public String getStationName()
  {
    // A null station name from the lease becomes an empty string, so this never returns null.
    return dhcpdLeaseSettings.getStationName() == null ? "" : dhcpdLeaseSettings.getStationName();
  }
}
