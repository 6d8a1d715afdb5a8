// Stand-in for the host framework: a session with a host (a connection to a station or platform).
package javax.baja.naming;

import javax.baja.nav.BINavNode;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BISession
  extends BINavNode
{
  /** The host the session is with. */
  BHost getHost();

  default boolean isConnected() { return true; }

  Type TYPE = Sys.loadType(BISession.class);
}
