// Stand-in for the host framework: a filter on one value (a column of a query) that gives a
// query predicate as text and tests values in memory.
package javax.baja.bql;

import javax.baja.sys.BInterface;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIBqlFilter
  extends BInterface
{
  /** Sets the filter up for a value of the column (its type, its current value). */
  void init(BObject value);

  /** The predicate on a column, as query text; null or "" for none. */
  String getPredicate(String column);

  /** Whether a value of the column passes. */
  boolean accept(BObject value);

  Type TYPE = Sys.loadType(BIBqlFilter.class);
}
