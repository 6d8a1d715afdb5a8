// Stand-in for the host framework: this machine ("local:"); it is also the session of the station
// that runs in this process.
package javax.baja.naming;

import javax.baja.nav.BINavNode;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLocalHost
  extends BHost
  implements BISession
{
  public static final BLocalHost INSTANCE = new BLocalHost();

  private BLocalHost() { super("localhost"); }

  public BHost getHost() { return this; }

  public BOrd getAbsoluteOrd() { return BOrd.make("local:"); }

  /** The running station, if there is one. */
  public BINavNode[] getNavChildren()
  {
    BStation s = Sys.getStation();
    return s == null ? new BINavNode[0] : new BINavNode[] { s };
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLocalHost.class);
}
