// Stand-in for the host framework: a table whose rows are reached by index.
package javax.baja.collection;

import javax.baja.sys.BIObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIRandomAccessTable<T extends BIObject>
  extends BITable<T>
{
  int size();

  /** A cursor standing on the row of an index. */
  TableCursor<T> get(int index);

  Type TYPE = Sys.loadType(BIRandomAccessTable.class);
}
