/*
 * Adapts a learned Fox station into a DeviceInfo, deriving the fox, foxs and foxwss flags from its
 * connection scheme and ports.
 */
package com.tridium.provisioningNiagara.bootstrap;

import com.tridium.fox.sys.BLearnStation;

public class LearnStationDeviceInfo implements DeviceInfo
{
  private final BLearnStation learnStation;
  private final boolean useHostname;
  /**
   * useHostname decides whether getHostName returns the learned host name or the numeric host
   * address.
   */
  public LearnStationDeviceInfo(BLearnStation learnstation, boolean useHostname)
  {
    this.learnStation = learnstation;
    this.useHostname = useHostname;
  }

  @Override
  public String getHostName()
  {
    if (useHostname)
      return learnStation.getHostName();
    return learnStation.getHostAddress();
  }

  @Override
  public String getHostId()
  {
    return learnStation.getHostId();
  }

  @Override
  public Integer getPlatformPort()
  {
    // A learned station holds no platform settings, so both platform getters return null, which
    // their boxed return types allow.
    return null;
  }

  @Override
  public Boolean getUsePlatforms()
  {
    return null;
  }

  @Override
  public boolean getFoxEnabled()
  {
    // Scheme matching ignores case, and fox and foxs cannot both match one scheme; getUseFoxs
    // repeats the foxs test.
    return "fox".equalsIgnoreCase(learnStation.getScheme());
  }

  @Override
  public int getFoxPort()
  {
    return learnStation.getFoxPort();
  }

  @Override
  public boolean getFoxsEnabled()
  {
    return "foxs".equalsIgnoreCase(learnStation.getScheme());
  }

  @Override
  public boolean getUseFoxs()
  {
    return "foxs".equalsIgnoreCase(learnStation.getScheme());
  }

  @Override
  public boolean getFoxwssEnabled()
  {

    // Websocket counts as enabled by a foxwss scheme or by any positive foxwss port, so it can be
    // true alongside fox or foxs.
    return "foxwss".equalsIgnoreCase(learnStation.getScheme()) || learnStation.getFoxwssPort() > 0;
  }

  @Override public int getFoxwssPort()
  {
    return learnStation.getFoxwssPort();
  }

  @Override
  public String getStationName()
  {
    return learnStation.getStationName();
  }
}
