// Stand-in for the host framework: a table of data rows built column by column and row by row
// (addColumn, startRows, startRow, set..., endRow, endRows); rows are reached by cursor or index.
package com.tridium.data;

import java.util.ArrayList;
import java.util.List;

import javax.baja.collection.BIRandomAccessTable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.data.BIDataTable;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDataTable
  extends BObject
  implements BIDataTable<BDataRow>, BIRandomAccessTable<BDataRow>
{
  public BDataTable() {}

////////////////////////////////////////////////////////////////
// Building
////////////////////////////////////////////////////////////////

  public Column addColumn(String name, String displayName, Type type, int flags, BFacets facets)
  {
    DataColumn c = new DataColumn(name, displayName, type, flags, facets);
    columns.add(c);
    return c;
  }

  public void startRows() {}

  public void startRow() { current = new BDataRow(this, new BIObject[columns.size()]); }

  /** Sets the next cell of the row being built. */
  public void set(BIObject value, BFacets facets)
  {
    if (current == null) throw new IllegalStateException("No row started");
    current.cells[current.filled++] = value;
  }

  public void endRow()
  {
    if (current == null) throw new IllegalStateException("No row started");
    rows.add(current);
    current = null;
  }

  public void endRows() {}

  /** Adds a whole row of cells, in column order. */
  public BDataRow addRow(BIObject... cells)
  {
    BDataRow r = new BDataRow(this, java.util.Arrays.copyOf(cells, columns.size()));
    rows.add(r);
    return r;
  }

////////////////////////////////////////////////////////////////
// BITable
////////////////////////////////////////////////////////////////

  public ColumnList getColumns()
  {
    return new ColumnList()
    {
      public int size() { return columns.size(); }
      public Column get(int index) { return columns.get(index); }
      public Column get(String name)
      {
        for (Column c : columns) if (c.getName().equals(name)) return c;
        return null;
      }
      public Column[] list() { return columns.toArray(new Column[0]); }
    };
  }

  public int size() { return rows.size(); }

  public TableCursor<BDataRow> get(int index)
  {
    Cursor c = new Cursor();
    c.i = index;
    c.rowAt(index);
    return c;
  }

  public TableCursor<BDataRow> cursor() { return new Cursor(); }

  int indexOf(Column c) { return columns.indexOf(c); }

  public String toString() { return columns.size() + " columns, " + rows.size() + " rows"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataTable.class);

  private class Cursor
    implements TableCursor<BDataRow>
  {
    public boolean next() { return ++i < rows.size(); }
    public BDataRow get() { return rowAt(i); }
    public BIObject cell(Column c) { return get().cell(c); }
    public BDataTable getTable() { return BDataTable.this; }

    BDataRow rowAt(int index)
    {
      if (index < 0 || index >= rows.size()) throw new IllegalStateException("No current row");
      return rows.get(index);
    }

    int i = -1;
  }

  static final class DataColumn
    implements Column
  {
    DataColumn(String name, String displayName, Type type, int flags, BFacets facets)
    {
      this.name = name;
      this.displayName = displayName == null ? name : displayName;
      this.type = type;
      this.flags = flags;
      this.facets = facets == null ? BFacets.NULL : facets;
    }

    public String getName() { return name; }
    public String getDisplayName(Context cx) { return displayName; }
    public Type getType() { return type; }
    public int getFlags() { return flags; }
    public BFacets getFacets() { return facets; }
    public String toString() { return name; }

    private final String name, displayName;
    private final Type type;
    private final int flags;
    private final BFacets facets;
  }

  private final List<DataColumn> columns = new ArrayList<>();
  private final List<BDataRow> rows = new ArrayList<>();
  private BDataRow current;
}
