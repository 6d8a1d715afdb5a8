// Stand-in for the host framework: a query over orion tables: the query's clauses, its joins and
// the page of rows it returns. priv.db.sql.SelectVisitor writes it as SQL.
package com.tridium.orion.sql;

import javax.baja.query.BQuery;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.orion.OrionType;

public class BSqlQuery
  extends BQuery
{
  /** Returns only the rows of the page (all rows for null). */
  public void page(BPage page)
  {
    if (getProperty("page") != null) remove("page");
    if (page != null) add("page", page);
  }

  public BPage getPage()
  {
    Property p = getProperty("page");
    return p == null ? null : (BPage)get(p);
  }

  public void join(BSqlJoin join) { add("join?", join.getParent() == null ? join : (BSqlJoin)join.newCopy(true)); }

  /** Joins the table of the second type where its property equals the first type's property. */
  public void join(BJoin kind, OrionType type, Property property, OrionType joinType, Property joinProperty)
  {
    join(new BSqlJoin(kind, new BSqlField(type, property), new BSqlField(joinType, joinProperty)));
  }

  public BSqlJoin[] getJoins() { return getChildren(BSqlJoin.class); }

  public String toString()
  {
    StringBuilder s = new StringBuilder(super.toString());
    for (BSqlJoin j : getJoins()) s.append(' ').append(j);
    if (getPage() != null) s.append(" page ").append(getPage());
    return s.toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSqlQuery.class);
}
