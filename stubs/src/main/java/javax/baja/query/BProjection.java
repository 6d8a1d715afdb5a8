// Stand-in for the host framework: the select clause of a query: its columns, maybe distinct.
package javax.baja.query;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BProjection
  extends BComponent
{
  public static final Property distinct = newProperty(0, false, null);

  public boolean isDistinct() { return getBoolean(distinct); }
  public void setDistinct(boolean v) { setBoolean(distinct, v, null); }

  public void add(BProjectionColumn column) { add(null, column); }

  public BProjectionColumn[] getProjectionColumns() { return getChildren(BProjectionColumn.class); }

  public String toString()
  {
    StringBuilder s = new StringBuilder(isDistinct() ? "distinct " : "");
    BProjectionColumn[] cols = getProjectionColumns();
    for (int i = 0; i < cols.length; i++) s.append(i == 0 ? "" : ", ").append(cols[i]);
    return s.toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProjection.class);
}
