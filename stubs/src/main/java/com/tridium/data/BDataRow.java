// Stand-in for the host framework: one row of a data table: a cell per column.
package com.tridium.data;

import javax.baja.collection.Column;
import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDataRow
  extends BObject
{
  BDataRow(BDataTable table, BIObject[] cells)
  {
    this.table = table;
    this.cells = cells;
  }

  public BDataTable getTable() { return table; }

  /** The cell of a column of this row's table (by the column itself or its name). */
  public BIObject cell(Column column)
  {
    int i = table.indexOf(column);
    if (i < 0 && column != null)
    {
      Column c = table.getColumns().get(column.getName());
      i = c == null ? -1 : table.indexOf(c);
    }
    if (i < 0) throw new IllegalArgumentException("Not a column of this table: " + column);
    return cells[i];
  }

  /** "name=value" for each cell. */
  public String toString()
  {
    StringBuilder s = new StringBuilder();
    Column[] cols = table.getColumns().list();
    for (int i = 0; i < cols.length; i++)
    {
      if (i > 0) s.append(", ");
      BIObject v = cells[i];
      String text;
      try { text = v instanceof BSimple ? ((BSimple)v).encodeToString() : String.valueOf(v); }
      catch (Exception e) { text = String.valueOf(v); }
      s.append(cols[i].getName()).append('=').append(text);
    }
    return s.toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataRow.class);

  private final BDataTable table;
  final BIObject[] cells;
  int filled;
}
