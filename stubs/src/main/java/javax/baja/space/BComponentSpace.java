// Stand-in for the host framework: the space of a tree of components (a station's, or a file's),
// with the mix-in types enabled in it.
package javax.baja.space;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import com.tridium.sys.registry.ModuleIncludes;

import javax.baja.naming.BLocalHost;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BComponentSpace
  extends BSpace
{
  public BComponentSpace(String name, BComponent root)
  {
    super(name);
    this.root = root;
  }

  public BComponentSpace() { this("", null); }

  public BComponent getRootComponent() { return root; }

  /** The ord of a station's space: its session's ord (this machine's, if none), then "station:". */
  public BOrd getNavOrd()
  {
    if (!(root instanceof BStation)) return null;
    BOrd session = getNavParent() != null ? getNavParent().getNavOrd() : null;
    return BOrd.make(session != null ? session : BLocalHost.INSTANCE.getAbsoluteOrd(), "station:");
  }

  public void setRootComponent(BComponent root) { this.root = root; }

  /** Every component of the tree, the root first, depth first. */
  public Iterator<BComponent> iterateAllComponents()
  {
    List<BComponent> all = new ArrayList<>();
    if (root != null) collect(root, all);
    return all.iterator();
  }

  /** A space in this process is always in step with its components. */
  public void sync() {}

  /** Throws if the space is locked against changes; a space here is never locked. */
  public void checkLock() {}

  /** Enables a mix-in type: each component of a type it is an agent on gets one. */
  public void enableMixIn(Type type)
  {
    mixIns.add(type);
    List<Type> on = new ArrayList<>();
    for (String spec : ModuleIncludes.agentTargets(type.toString())) on.add(Sys.getType(spec));
    for (Iterator<BComponent> it = iterateAllComponents(); it.hasNext(); )
    {
      BComponent c = it.next();
      for (Type t : on) if (c.getType().is(t)) { c.getMixIn(type); break; }
    }
  }

  public void disableMixIn(Type type) { mixIns.remove(type); }

  public boolean isMixInEnabled(Type type) { return mixIns.contains(type); }

  private static void collect(BComponent c, List<BComponent> out)
  {
    out.add(c);
    for (BComponent child : c.getChildComponents()) collect(child, out);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentSpace.class);

  private volatile BComponent root;
  private final Set<Type> mixIns = new CopyOnWriteArraySet<>();
}
