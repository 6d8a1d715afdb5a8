// Stand-in for the host framework: a query: projection, extent, predicate and ordering, each kept
// as a child component.
package javax.baja.query;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BQuery
  extends BComponent
{
  public void select(BProjection projection) { put("projection", projection); }
  public void from(BComponent extent) { put("extent", extent); }
  public void where(BPredicate predicate) { put("predicate", predicate); }
  public void where(BExpression expr) { put("predicate", expr == null ? null : new BPredicate(expr)); }
  public void orderBy(BOrdering ordering) { put("ordering", ordering); }

  public BProjection getProjection() { return (BProjection)child("projection"); }
  public BComponent getExtent() { return (BComponent)child("extent"); }
  public BPredicate getPredicate() { return (BPredicate)child("predicate"); }
  public BOrdering getOrdering() { return (BOrdering)child("ordering"); }

  public boolean hasProjection() { return getProjection() != null; }
  public boolean hasPredicate() { return getPredicate() != null && getPredicate().getPredicateExpr() != null; }
  public boolean hasOrdering() { return getOrdering() != null && getOrdering().getOrderByColumns().length > 0; }

  public String toString()
  {
    StringBuilder s = new StringBuilder("select ");
    s.append(hasProjection() && getProjection().getProjectionColumns().length > 0 ? getProjection().toString() : "*");
    if (getExtent() != null) s.append(" from ").append(getExtent());
    if (hasPredicate()) s.append(" where ").append(getPredicate());
    if (hasOrdering()) s.append(" order by ").append(getOrdering());
    return s.toString();
  }

  private BComponent child(String name)
  {
    Property p = getProperty(name);
    return p == null ? null : (BComponent)get(p);
  }

  private void put(String name, BComponent value)
  {
    if (getProperty(name) != null) remove(name);
    if (value != null) add(name, value.getParent() == null ? value : (BComponent)value.newCopy(true));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BQuery.class);
}
