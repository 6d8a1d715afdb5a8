// Stand-in for the host framework: a column of a query's projection: an expression and an alias.
package javax.baja.query;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BProjectionColumn
  extends BComponent
{
  public static final Property alias = newProperty(0, "", null);

  public String getAlias() { return getString(alias); }
  public void setAlias(String v) { setString(alias, v, null); }

  protected BProjectionColumn() {}

  protected BProjectionColumn(BExpression expr) { add("expr", expr.getParent() == null ? expr : expr.newExprCopy()); }

  public BExpression getColumnExpression()
  {
    Property p = getProperty("expr");
    return p == null ? null : (BExpression)get(p);
  }

  /** The column's name: its alias, else the text of its expression. */
  public String getColumnName() { return getAlias().isEmpty() ? String.valueOf(getColumnExpression()) : getAlias(); }

  public String toString() { return getAlias().isEmpty() ? String.valueOf(getColumnExpression()) : getColumnExpression() + " as '" + getAlias() + "'"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProjectionColumn.class);
}
