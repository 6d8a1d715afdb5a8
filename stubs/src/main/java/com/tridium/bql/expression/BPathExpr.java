// Stand-in for the host framework: a path in a query expression: dot-separated slot names, facet
// keys or getters, read from the target.
package com.tridium.bql.expression;

import javax.baja.query.BExpression;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPathExpr
  extends BExpression
{
  public static final Property path = newProperty(0, "", null);

  public String getPath() { return getString(path); }
  public void setPath(String v) { setString(path, v, null); }

  public static BPathExpr make(String path)
  {
    BPathExpr e = new BPathExpr();
    e.setPath(path);
    return e;
  }

  public BObject evaluate(BObject target, Context cx)
  {
    Object v = target;
    for (String name : getPath().split("\\.")) v = ExprEngine.member(v, name, cx);
    return ExprEngine.toBObject(v);
  }

  public String toString() { return getPath(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPathExpr.class);
}
