// Stand-in for the host framework: a station held by a platform daemon.
package javax.baja.platform;

import javax.baja.naming.BOrd;

public interface RemoteStation
{
  String getName();

  BStationStatus getStatus() throws Exception;

  /** The ord of a fox session with the station ("ip:host|fox:port"). */
  BOrd getFoxOrd();

  /** Renames the station (its folder) on the platform. */
  void rename(String newName, IPlatformOperationListener listener) throws Exception;
}
