// Stand-in for the host framework: table helpers.
package javax.baja.collection;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BFacets;
import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class Tables
{
  /** Reads every row of a table (and its cells) into a table reached by index. */
  public static <T extends BIObject> BIRandomAccessTable<T> slurp(BITable<T> table)
  {
    if (table instanceof BIRandomAccessTable) return (BIRandomAccessTable<T>)table;
    ColumnList columns = table.getColumns();
    Column[] cols = columns.list();
    List<T> rows = new ArrayList<>();
    List<BIObject[]> cells = new ArrayList<>();
    try (TableCursor<T> c = table.cursor())
    {
      while (c.next())
      {
        rows.add(c.get());
        BIObject[] r = new BIObject[cols.length];
        for (int i = 0; i < cols.length; i++) r[i] = c.cell(cols[i]);
        cells.add(r);
      }
    }
    return new BSlurpedTable<>(columns, table.getTableFacets(), rows, cells);
  }

  private Tables() {}

  static final class BSlurpedTable<T extends BIObject>
    extends BObject
    implements BIRandomAccessTable<T>
  {
    BSlurpedTable(ColumnList columns, BFacets facets, List<T> rows, List<BIObject[]> cells)
    {
      this.columns = columns;
      this.facets = facets;
      this.rows = rows;
      this.cells = cells;
    }

    public ColumnList getColumns() { return columns; }
    public BFacets getTableFacets() { return facets; }
    public int size() { return rows.size(); }
    public TableCursor<T> get(int index)
    {
      if (index < 0 || index >= rows.size()) throw new IndexOutOfBoundsException(String.valueOf(index));
      Cursor c = new Cursor();
      c.i = index;
      return c;
    }
    public TableCursor<T> cursor() { return new Cursor(); }

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BSlurpedTable.class);

    private class Cursor
      implements TableCursor<T>
    {
      public boolean next() { return ++i < rows.size(); }
      public T get() { return rows.get(i); }
      public BITable<T> getTable() { return BSlurpedTable.this; }
      public BIObject cell(Column column)
      {
        Column[] cols = columns.list();
        for (int k = 0; k < cols.length; k++)
          if (cols[k] == column || cols[k].getName().equals(column.getName())) return cells.get(i)[k];
        return TableCursor.super.cell(column);
      }
      int i = -1;
    }

    private final ColumnList columns;
    private final BFacets facets;
    private final List<T> rows;
    private final List<BIObject[]> cells;
  }
}
