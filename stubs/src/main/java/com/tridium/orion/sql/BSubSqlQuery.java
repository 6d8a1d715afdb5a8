// Stand-in for the host framework: an SQL query used as a value in an expression.
package com.tridium.orion.sql;

import javax.baja.query.BExpression;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSubSqlQuery
  extends BExpression
{
  public BSubSqlQuery() {}

  public BSubSqlQuery(BSqlQuery query) { add("query", query.getParent() == null ? query : (BSqlQuery)query.newCopy(true)); }

  public BSqlQuery getQuery()
  {
    Property p = getProperty("query");
    return p == null ? null : (BSqlQuery)get(p);
  }

  public String toString() { return "(" + getQuery() + ")"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSubSqlQuery.class);
}
