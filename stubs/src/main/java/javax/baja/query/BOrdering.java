// Stand-in for the host framework: the order by clause of a query.
package javax.baja.query;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOrdering
  extends BComponent
{
  public static BOrdering make(BOrderByColumn... columns)
  {
    BOrdering o = new BOrdering();
    for (BOrderByColumn c : columns) o.add(null, c);
    return o;
  }

  public BOrderByColumn[] getOrderByColumns() { return getChildren(BOrderByColumn.class); }

  public String toString()
  {
    StringBuilder s = new StringBuilder();
    for (BOrderByColumn c : getOrderByColumns()) s.append(s.length() == 0 ? "" : ", ").append(c);
    return s.toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrdering.class);
}
