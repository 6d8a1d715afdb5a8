/*
 * Read-only view of a discovered device's host, platform ports, Fox transport settings and station
 * name, shared by different discovery sources.
 */
package com.tridium.provisioningNiagara.bootstrap;

public interface DeviceInfo
{
  String getHostName();
  String getHostId();
  Integer getPlatformPort();
  Boolean getUsePlatforms();
  boolean getFoxEnabled();
  int getFoxPort();
  boolean getFoxsEnabled();
  boolean getUseFoxs();
  boolean getFoxwssEnabled();
  int getFoxwssPort();
  String getStationName();
}
