// Stand-in for the host framework: makes query expressions.
package javax.baja.query.util;

import javax.baja.query.BExpression;
import javax.baja.sys.BValue;

import com.tridium.bql.expression.BOpExpr;
import com.tridium.bql.expression.BPathExpr;
import com.tridium.bql.expression.BSimpleExpr;

public final class Exprs
{
  /** A literal value. */
  public static BExpression simple(BValue value) { return BSimpleExpr.make(value); }

  /** A path of slot names or getters from the target, such as "out.value". */
  public static BExpression path(String path) { return BPathExpr.make(path); }

  /** A function call such as count(*) or slotExists('name'). */
  public static BExpression call(String function, BExpression... args) { return BOpExpr.make(function, args); }

  private Exprs() {}
}
