// Stand-in for the host framework: builds one expression from parts joined with "and".
package javax.baja.query.util;

import javax.baja.query.BExpression;

public class ExpressionBuilder
{
  public ExpressionBuilder and(BExpression e)
  {
    if (e != null) expr = expr == null ? e : Predicates.and(expr, e);
    return this;
  }

  public ExpressionBuilder or(BExpression e)
  {
    if (e != null) expr = expr == null ? e : Predicates.or(expr, e);
    return this;
  }

  /** The expression built, or null when nothing was added. */
  public BExpression getExpression() { return expr; }

  private BExpression expr;
}
