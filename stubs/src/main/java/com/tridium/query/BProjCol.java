// Stand-in for the host framework: a projection column over an expression.
package com.tridium.query;

import javax.baja.query.BExpression;
import javax.baja.query.BProjectionColumn;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BProjCol
  extends BProjectionColumn
{
  public BProjCol() {}

  public BProjCol(BExpression expr) { super(expr); }

  public BProjCol(BExpression expr, String alias)
  {
    super(expr);
    setAlias(alias == null ? "" : alias);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProjCol.class);
}
