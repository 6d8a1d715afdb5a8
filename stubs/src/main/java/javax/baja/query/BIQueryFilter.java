// Stand-in for the host framework: a filter that gives a query predicate on a column expression.
package javax.baja.query;

import javax.baja.sys.BInterface;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIQueryFilter
  extends BInterface
{
  /** Sets the filter up for a value of the column (its type, its current value). */
  void init(BObject value);

  /** The predicate that this filter puts on a column, or null for none. */
  BExpression getQueryPredicate(BExpression column);

  Type TYPE = Sys.loadType(BIQueryFilter.class);
}
