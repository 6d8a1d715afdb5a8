// Stand-in for the host framework: a station found by a station discovery job.
package com.tridium.fox.sys;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLearnStation
  extends BComponent
{
  public static final Property stationName = newProperty(0, "", null);
  public static final Property hostName = newProperty(0, "", null);
  public static final Property hostAddress = newProperty(0, "", null);
  public static final Property hostId = newProperty(0, "", null);
  public static final Property scheme = newProperty(0, "fox", null);
  public static final Property foxPort = newProperty(0, 1911, null);
  public static final Property foxwssPort = newProperty(0, -1, null);

  public BLearnStation() {}
  public BLearnStation(String stationName) { setString(BLearnStation.stationName, stationName, null); }

  public String getStationName() { return getString(stationName); }
  public String getHostName() { return getString(hostName); }
  public String getHostAddress() { return getString(hostAddress); }
  public String getHostId() { return getString(hostId); }
  public String getScheme() { return getString(scheme); }
  public int getFoxPort() { return getInt(foxPort); }
  public int getFoxwssPort() { return getInt(foxwssPort); }

  /** The key the station is known by whatever the address it was found at: its host and port. */
  public String invariant(boolean useHostname)
  {
    return (useHostname ? getHostName() : getHostAddress()) + ":" + getFoxPort();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLearnStation.class);
}
