// Stand-in for the host framework: makes boolean query expressions.
package javax.baja.query.util;

import javax.baja.query.BExpression;
import javax.baja.sys.BValue;

import com.tridium.bql.expression.BOpExpr;

public final class Predicates
{
  public static BExpression eq(BExpression a, BExpression b) { return BOpExpr.make("=", a, b); }
  public static BExpression eq(BExpression a, BValue b) { return eq(a, Exprs.simple(b)); }
  public static BExpression and(BExpression a, BExpression b) { return BOpExpr.make("and", a, b); }
  public static BExpression or(BExpression a, BExpression b) { return BOpExpr.make("or", a, b); }
  public static BExpression not(BExpression a) { return BOpExpr.make("not", a); }

  private Predicates() {}
}
