// Stand-in for the host framework: a machine in the nav tree, known by its host name.
package javax.baja.naming;

import javax.baja.nav.BINavNode;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BHost
  extends BComponent
{
  protected BHost(String hostname) { this.hostname = hostname; }

  public String getHostname() { return hostname; }
  public String getHostName() { return hostname; }

  public String getNavName() { return hostname; }

  /** The sessions with this host: its components. */
  public BINavNode[] getNavChildren() { return getChildComponents(); }

  public BOrd getNavOrd() { return getAbsoluteOrd(); }

  public String toString() { return hostname; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHost.class);

  private final String hostname;
}
