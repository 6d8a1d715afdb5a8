// Stand-in for the host framework: a set of filter entries, each named after the column (slot)
// it filters; the active ones make one predicate joined with "and".
package com.tridium.bql.filter;

import javax.baja.bql.BIBqlFilter;
import javax.baja.query.BExpression;
import javax.baja.query.util.ExpressionBuilder;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.bql.expression.ExprEngine;

public class BFilterSet
  extends BComponent
{
  /** The query predicate of the active entries, or "" when none has one. */
  public String getPredicate()
  {
    StringBuilder s = new StringBuilder();
    for (BFilterEntry e : getChildren(BFilterEntry.class))
    {
      if (!e.getActive()) continue;
      String p = e.getPredicate(e.getName());
      if (p == null || p.isEmpty()) continue;
      s.append(s.length() == 0 ? "" : " and ").append('(').append(p).append(')');
    }
    return s.toString();
  }

  /** Whether any entry is active. */
  public boolean anyActive()
  {
    for (BFilterEntry e : getChildren(BFilterEntry.class)) if (e.getActive()) return true;
    return false;
  }

  /** The query predicates of the active entries joined with "and", or null when none has one. */
  public BExpression getQueryPredicate()
  {
    ExpressionBuilder b = new ExpressionBuilder();
    for (BFilterEntry e : getChildren(BFilterEntry.class)) if (e.getActive()) b.and(e.getQueryPredicate());
    return b.getExpression();
  }

  /** Whether an object passes the active entries, each testing the object's slot of its name. */
  public boolean accept(BObject obj)
  {
    for (BFilterEntry e : getChildren(BFilterEntry.class))
    {
      if (!e.getActive() || !(e.getFilter() instanceof BIBqlFilter)) continue;
      BObject v = ExprEngine.toBObject(ExprEngine.member(obj, e.getName(), null));
      if (!((BIBqlFilter)e.getFilter()).accept(v)) return false;
    }
    return true;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFilterSet.class);
}
