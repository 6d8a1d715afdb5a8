// Stand-in for the host framework: a literal value in a query expression.
package com.tridium.bql.expression;

import javax.baja.query.BExpression;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimpleExpr
  extends BExpression
{
  public static BSimpleExpr make(BValue value)
  {
    BSimpleExpr e = new BSimpleExpr();
    if (value != null) e.add("value", value.newCopy());
    return e;
  }

  public BValue getValue()
  {
    Property p = getProperty("value");
    return p == null ? null : get(p);
  }

  public BObject evaluate(BObject target, Context cx) { return getValue(); }

  public String toString()
  {
    BValue v = getValue();
    if (v == null) return "null";
    if (v instanceof BString) return "'" + v + "'";
    return ExprEngine.text(v);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimpleExpr.class);
}
