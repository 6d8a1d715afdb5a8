// Stand-in for the host framework: a session with a host, kept as a component under the host.
package javax.baja.naming;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BSession
  extends BComponent
  implements BISession
{
  /** The host this session is under, or this machine. */
  public BHost getHost()
  {
    BComponent p = getParentComponent();
    return p instanceof BHost ? (BHost)p : BLocalHost.INSTANCE;
  }

  public boolean isConnected() { return false; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSession.class);
}
