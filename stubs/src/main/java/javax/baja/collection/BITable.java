// Stand-in for the host framework: a table of rows that a cursor walks.
package javax.baja.collection;

import javax.baja.sys.BIObject;
import javax.baja.sys.BInterface;

public interface BITable<T extends BIObject>
  extends BInterface
{
  TableCursor<T> cursor();
}
