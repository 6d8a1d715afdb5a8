// Stand-in for the host framework: a station of a platform daemon, as a RemoteStation.
package com.tridium.platform.daemon;

import javax.baja.naming.BOrd;
import javax.baja.platform.BStationStatus;
import javax.baja.platform.IPlatformOperationListener;
import javax.baja.platform.RemoteStation;

public class RemotePlatformStation
  implements RemoteStation
{
  /** Fox port of a station (its folder's fox.port file may name another). */
  public static final int DEFAULT_FOX_PORT = 1911;

  public static RemoteStation[] getAllStations(BDaemonSession session)
  {
    return session.getStationNames().stream().map(n -> new RemotePlatformStation(session, n)).toArray(RemoteStation[]::new);
  }

  public RemotePlatformStation(BDaemonSession session, String name)
  {
    this.session = session;
    this.name = name;
  }

  public String getName() { return name; }

  public BStationStatus getStatus() { return session.station(name).getStatus(); }

  public BOrd getFoxOrd() { return BOrd.make("ip:" + session.getHostName() + "|fox:" + DEFAULT_FOX_PORT); }

  public void rename(String newName, IPlatformOperationListener listener) throws Exception
  {
    session.renameStation(name, newName);
    if (listener != null) listener.progress("Renamed " + name + " to " + newName);
    name = newName;
  }

  public String toString() { return name; }

  private final BDaemonSession session;
  private String name;
}
