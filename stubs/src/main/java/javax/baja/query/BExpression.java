// Stand-in for the host framework: a node of a query expression tree; the tree is made of
// components, so that it can be copied, walked and kept as a slot value.
package javax.baja.query;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BExpression
  extends BComponent
{
  /** A deep copy of this expression. */
  public BExpression newExprCopy() { return (BExpression)newCopy(true); }

  /** The value of this expression for a target object; nodes that run in memory override it. */
  public BObject evaluate(BObject target, Context cx)
  {
    throw new UnsupportedOperationException("Cannot evaluate " + getType() + " in memory");
  }

  /** The expression as query text. */
  public String toString(Context cx) { return toString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BExpression.class);
}
