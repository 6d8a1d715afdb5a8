// Stand-in for the host framework: the where clause of a query: one boolean expression.
package javax.baja.query;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPredicate
  extends BComponent
{
  public BPredicate() {}

  public BPredicate(BExpression expr) { setPredicateExpr(expr); }

  public BExpression getPredicateExpr()
  {
    Property p = getProperty("expr");
    return p == null ? null : (BExpression)get(p);
  }

  public void setPredicateExpr(BExpression expr)
  {
    if (getProperty("expr") != null) remove("expr");
    if (expr != null) add("expr", expr.getParent() == null ? expr : expr.newExprCopy());
  }

  public String toString() { return String.valueOf(getPredicateExpr()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPredicate.class);
}
