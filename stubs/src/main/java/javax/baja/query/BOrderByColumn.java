// Stand-in for the host framework: a column of a query's ordering: an expression and a direction.
package javax.baja.query;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BOrderByColumn
  extends BComponent
{
  public static final Property descending = newProperty(0, false, null);

  public boolean isDescending() { return getBoolean(descending); }
  public void setDescending(boolean v) { setBoolean(descending, v, null); }

  protected BOrderByColumn() {}

  protected BOrderByColumn(BExpression expr) { add("expr", expr.getParent() == null ? expr : expr.newExprCopy()); }

  public BExpression getColumnExpression()
  {
    Property p = getProperty("expr");
    return p == null ? null : (BExpression)get(p);
  }

  public String toString() { return getColumnExpression() + (isDescending() ? " desc" : ""); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrderByColumn.class);
}
