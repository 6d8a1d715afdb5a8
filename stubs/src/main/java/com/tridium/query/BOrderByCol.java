// Stand-in for the host framework: an order by column over an expression.
package com.tridium.query;

import javax.baja.query.BExpression;
import javax.baja.query.BOrderByColumn;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOrderByCol
  extends BOrderByColumn
{
  public BOrderByCol() {}

  public BOrderByCol(BExpression expr) { super(expr); }

  public BOrderByCol(BExpression expr, boolean descending)
  {
    super(expr);
    setDescending(descending);
  }

  /** Orders by this column downward. */
  public BOrderByCol desc()
  {
    setDescending(true);
    return this;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrderByCol.class);
}
