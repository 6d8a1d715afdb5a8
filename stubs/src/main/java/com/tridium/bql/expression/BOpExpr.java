// Stand-in for the host framework: an operator or function of a query expression over its operand
// children: and, or, not, = != <> < > <= >= like, count, slotExists.
package com.tridium.bql.expression;

import javax.baja.query.BExpression;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOpExpr
  extends BExpression
{
  public static final Property op = newProperty(0, "", null);

  public String getOp() { return getString(op); }
  public void setOp(String v) { setString(op, v, null); }

  public static BOpExpr make(String op, BExpression... operands)
  {
    BOpExpr e = new BOpExpr();
    e.setOp(op);
    for (int i = 0; i < operands.length; i++)
      e.add("a" + i, operands[i].getParent() == null ? operands[i] : operands[i].newExprCopy());
    return e;
  }

  public BExpression[] getOperands() { return getChildren(BExpression.class); }

  public boolean isAggregate() { return getOp().equalsIgnoreCase("count"); }

  public BObject evaluate(BObject target, Context cx)
  {
    String o = getOp().toLowerCase();
    BExpression[] a = getOperands();
    switch (o)
    {
      case "and":
        for (BExpression e : a) if (!ExprEngine.truth(e.evaluate(target, cx))) return BBoolean.FALSE;
        return BBoolean.TRUE;
      case "or":
        for (BExpression e : a) if (ExprEngine.truth(e.evaluate(target, cx))) return BBoolean.TRUE;
        return BBoolean.FALSE;
      case "not":
        return BBoolean.make(!ExprEngine.truth(a[0].evaluate(target, cx)));
      case "slotexists":
        String name = String.valueOf(a[0].evaluate(target, cx));
        return BBoolean.make(target instanceof BComplex && ((BComplex)target).getSlot(name) != null);
      case "count":
        return null;   // an aggregate: the query counts its rows
      default:
        if (a.length == 2) return BBoolean.make(ExprEngine.compare(o, a[0].evaluate(target, cx), a[1].evaluate(target, cx)));
        throw new UnsupportedOperationException("Unknown operator " + getOp());
    }
  }

  public String toString()
  {
    BExpression[] a = getOperands();
    String o = getOp();
    if (o.equalsIgnoreCase("not")) return "not " + a[0];
    if (o.equalsIgnoreCase("count")) return "count(*)";
    if (Character.isLetter(o.charAt(0)) && !o.equalsIgnoreCase("and") && !o.equalsIgnoreCase("or") && !o.equalsIgnoreCase("like"))
    {
      StringBuilder s = new StringBuilder(o).append('(');
      for (int i = 0; i < a.length; i++) s.append(i == 0 ? "" : ", ").append(a[i]);
      return s.append(')').toString();
    }
    StringBuilder s = new StringBuilder("(");
    for (int i = 0; i < a.length; i++) s.append(i == 0 ? "" : " " + o + " ").append(a[i]);
    return s.append(')').toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOpExpr.class);
}
