// Stand-in for the host framework: one filter of a filter set: whether it is active, its label,
// its filter and the expression of the column it filters (for query filters).
package com.tridium.bql.filter;

import javax.baja.bql.BIBqlFilter;
import javax.baja.query.BExpression;
import javax.baja.query.BIQueryFilter;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFilterEntry
  extends BComponent
{
  public static final Property active = newProperty(0, false, null);
  public static final Property label = newProperty(0, "", null);
  public static final Property filter = newProperty(0, new BNullFilter(), null);

  public boolean getActive() { return getBoolean(active); }
  public void setActive(boolean v) { setBoolean(active, v, null); }
  public String getLabel() { return getString(label); }
  public void setLabel(String v) { setString(label, v, null); }
  public BValue getFilter() { return get(filter); }

  public BFilterEntry() {}

  public BFilterEntry(boolean active, String label, BIBqlFilter filter)
  {
    setActive(active);
    setLabel(label);
    set(BFilterEntry.filter, (BValue)filter, null);
  }

  public BFilterEntry(boolean active, String label, BIQueryFilter filter, BExpression column)
  {
    setActive(active);
    setLabel(label);
    set(BFilterEntry.filter, (BValue)filter, null);
    if (column != null) add("column", column.getParent() == null ? column : column.newExprCopy());
  }

  /** The filter as a query filter, or null when it is not one. */
  public BIQueryFilter toQueryFilter() { return getFilter() instanceof BIQueryFilter ? (BIQueryFilter)getFilter() : null; }

  public BExpression getColumnExpression()
  {
    Property p = getProperty("column");
    return p == null ? null : (BExpression)get(p);
  }

  /** The predicate of the query filter on the column expression, or null. */
  public BExpression getQueryPredicate()
  {
    BIQueryFilter f = toQueryFilter();
    return f == null || getColumnExpression() == null ? null : f.getQueryPredicate(getColumnExpression());
  }

  /** The predicate text of the filter on a column, or null. */
  public String getPredicate(String column)
  {
    return getFilter() instanceof BIBqlFilter ? ((BIBqlFilter)getFilter()).getPredicate(column) : null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFilterEntry.class);
}
