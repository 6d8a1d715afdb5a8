// Stand-in for the host framework: a join clause of an SQL query: its kind, the table it joins and
// the condition.
package com.tridium.orion.sql;

import javax.baja.query.BExpression;
import javax.baja.query.util.Predicates;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSqlJoin
  extends BComponent
{
  public static final Property joinKind = newProperty(0, BJoin.innerJoin, null);

  public BSqlJoin() {}

  /** Joins the table of the second field where both fields are equal. */
  public BSqlJoin(BJoin kind, BSqlField a, BSqlField b)
  {
    this(kind, new BSqlExtent(b.getExtent()).alias(b.getAlias()), Predicates.eq(a, b));
  }

  public BSqlJoin(BJoin kind, BSqlExtent table, BExpression on)
  {
    setJoinKind(kind);
    setJoinTable(table);
    setOnExpr(on);
  }

  public BJoin getJoinKind() { return (BJoin)get(joinKind); }
  public void setJoinKind(BJoin v) { set(joinKind, v, null); }

  public BSqlExtent getJoinTable() { return (BSqlExtent)child("joinTable"); }
  public void setJoinTable(BSqlExtent v) { put("joinTable", v); }

  public BExpression getOnExpr() { return (BExpression)child("on"); }
  public void setOnExpr(BExpression v) { put("on", v); }

  private BValue child(String name)
  {
    Property p = getProperty(name);
    return p == null ? null : get(p);
  }

  private void put(String name, BComponent v)
  {
    if (getProperty(name) != null) remove(name);
    if (v != null) add(name, v.getParent() == null ? v : (BComponent)v.newCopy(true));
  }

  public String toString() { return getJoinKind().toSql().toLowerCase() + " " + getJoinTable() + " on " + getOnExpr(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSqlJoin.class);
}
