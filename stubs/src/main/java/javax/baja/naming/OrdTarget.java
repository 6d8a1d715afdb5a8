// Stand-in for the host framework: the object an ord resolved to, with the target it came from,
// the ord itself and its view query; it is also the context of the code that works on it.
package javax.baja.naming;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.user.BUser;

public class OrdTarget
  implements Context
{
  public OrdTarget(OrdTarget base, BObject object)
  {
    this.base = base;
    this.object = object;
  }

  public BObject get() { return object; }

  public OrdTarget getBaseOrdTarget() { return base; }

  /** The object if a component, else the component that holds it, else the base's component. */
  public BComponent getComponent()
  {
    if (object instanceof BComponent) return (BComponent)object;
    if (object instanceof BComplex && ((BComplex)object).getParentComponent() != null) return ((BComplex)object).getParentComponent();
    return base == null ? null : base.getComponent();
  }

  /** The ord that was resolved (view query included), or the object's own ord. */
  public BOrd getOrd()
  {
    if (ord != null) return ord;
    if (object instanceof BComponent) return ((BComponent)object).getAbsoluteOrd();
    return base == null ? BOrd.NULL : base.getOrd();
  }

  /** The view query of the ord, or null. */
  public ViewQuery getViewQuery() { return viewQuery; }

  public BOrd getOrdWithoutViewQuery()
  {
    BOrd o = getOrd();
    if (o.isNull() || viewQuery == null) return o;
    StringBuilder sb = new StringBuilder();
    for (OrdQuery q : o.parse())
    {
      if (q instanceof ViewQuery) continue;
      sb.append(sb.length() == 0 ? "" : "|").append(q.getScheme()).append(':').append(q.getBody());
    }
    return BOrd.make(sb.toString());
  }

  /** Whether the context's user may read the target's component (anyone may read other objects). */
  public boolean canRead()
  {
    BComponent c = getComponent();
    return c == null || c.getPermissions(this).hasOperatorRead();
  }

  public boolean canWrite()
  {
    BComponent c = getComponent();
    return c == null || c.getPermissions(this).hasOperatorWrite();
  }

  public BUser getUser() { return cx == null ? null : cx.getUser(); }
  public BFacets getFacets() { return cx == null ? BFacets.NULL : cx.getFacets(); }
  public String getLanguage() { return cx == null ? "en" : cx.getLanguage(); }

  /** The target this one was resolved from. */
  public Context getBase() { return base; }

  public String toString() { return getOrd() + " -> " + object; }

  private final OrdTarget base;
  private final BObject object;
  BOrd ord;
  ViewQuery viewQuery;
  Context cx;
}
