// Stand-in for the host framework: a cursor over the rows of a table.
package javax.baja.collection;

import javax.baja.sys.BIObject;
import javax.baja.sys.Cursor;

public interface TableCursor<T extends BIObject>
  extends Cursor<T>
{
  BITable<T> getTable();
}
