// Stand-in for the host framework: the root of the navigation tree ("root:"); its children are the
// hosts (this machine first), and nav listeners hear the changes under it.
package javax.baja.nav;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.naming.BLocalHost;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNavRoot
  extends BObject
  implements BINavNode
{
  public static final BNavRoot INSTANCE = new BNavRoot();

  private BNavRoot() { children.add(BLocalHost.INSTANCE); }

  public String getNavName() { return "root"; }
  public BOrd getNavOrd() { return BOrd.make("root:"); }
  public BINavNode[] getNavChildren() { return children.toArray(new BINavNode[0]); }

  public void addNavChild(BINavNode node)
  {
    if (children.contains(node)) return;
    children.add(node);
    fireNavEvent(new NavEvent(NavEvent.ADDED, this, node.getNavName()));
  }

  public void addNavListener(NavListener l) { if (!listeners.contains(l)) listeners.add(l); }

  public void fireNavEvent(NavEvent e) { for (NavListener l : listeners) l.navEvent(e); }

  public String toString() { return "root"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNavRoot.class);

  private final List<BINavNode> children = new CopyOnWriteArrayList<>();
  private final List<NavListener> listeners = new CopyOnWriteArrayList<>();
}
