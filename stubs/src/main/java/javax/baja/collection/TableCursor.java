// Stand-in for the host framework: a cursor over the rows of a table; also a one-pass iterable.
package javax.baja.collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.baja.sys.BComplex;
import javax.baja.sys.BIObject;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;

public interface TableCursor<T extends BIObject>
  extends Cursor<T>, Iterable<T>
{
  BITable<T> getTable();

  /** The value of a column in the current row; here the row's property of the column's name. */
  default BIObject cell(Column column)
  {
    T row = get();
    if (!(row instanceof BComplex)) return null;
    Property p = ((BComplex)row).getProperty(column.getName());
    return p == null ? null : ((BComplex)row).get(p);
  }

  default Iterator<T> iterator()
  {
    return new Iterator<T>()
    {
      public boolean hasNext()
      {
        if (!ready) { more = TableCursor.this.next(); ready = true; }
        return more;
      }
      public T next()
      {
        if (!hasNext()) throw new NoSuchElementException();
        ready = false;
        return get();
      }
      private boolean ready, more;
    };
  }
}
