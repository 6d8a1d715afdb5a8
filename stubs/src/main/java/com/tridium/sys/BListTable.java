// Stand-in for the host framework: a table held as a list of rows (the result of a query).
package com.tridium.sys;

import java.util.ArrayList;
import java.util.List;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BListTable<T extends BIObject>
  extends BObject
  implements BITable<T>
{
  public BListTable(List<T> rows) { this.rows = new ArrayList<>(rows); }

  public TableCursor<T> cursor()
  {
    return new TableCursor<T>()
    {
      public boolean next() { return ++i < rows.size(); }
      public T get() { return rows.get(i); }
      public BITable<T> getTable() { return BListTable.this; }
      private int i = -1;
    };
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BListTable.class);

  private final List<T> rows;
}
