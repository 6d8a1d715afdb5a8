// Stand-in for the host framework: a node of the navigation tree; the defaults suit a leaf.
package javax.baja.nav;

import javax.baja.naming.BOrd;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInterface;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BINavNode
  extends BInterface
{
  default String getNavName() { return toString(); }

  /** The node as text for a context (a BObject's own toString(Context) comes first). */
  default String toString(Context cx) { return toString(); }

  default String getNavDisplayName(Context cx) { return getNavName(); }

  default String getNavDescription(Context cx) { return getNavDisplayName(cx); }

  default BINavNode getNavParent() { return null; }

  default BINavNode[] getNavChildren() { return new BINavNode[0]; }

  default boolean hasNavChildren() { return getNavChildren().length > 0; }

  /** The child of the nav name, or null. */
  default BINavNode getNavChild(String name)
  {
    for (BINavNode n : getNavChildren()) if (name.equals(n.getNavName())) return n;
    return null;
  }

  default BOrd getNavOrd() { return null; }

  default BIcon getNavIcon() { return BIcon.std("object.png"); }

  Type TYPE = Sys.loadType(BINavNode.class);
}
