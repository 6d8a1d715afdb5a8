// Stand-in for the host framework: a table model of the rows of a BITable, one column per column
// of the table (one column of the rows themselves when the table names none); cells show as text.
package com.tridium.workbench.util;

import java.util.ArrayList;
import java.util.List;

import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.table.TableModel;

public class CollectionTableModel
  extends TableModel
{
  public CollectionTableModel(BITable<? extends BIObject> table, Context cx)
  {
    this.cx = cx;
    ColumnList cols = table.getColumns();
    columns = cols.list();
    names = new String[Math.max(1, columns.length)];
    for (int i = 0; i < columns.length; i++) names[i] = columns[i].getDisplayName(cx);
    if (columns.length == 0) names[0] = "value";
    try (TableCursor<? extends BIObject> c = table.cursor())
    {
      while (c.next())
      {
        Object[] row = new Object[names.length];
        if (columns.length == 0) row[0] = c.get();
        for (int i = 0; i < columns.length; i++) row[i] = c.cell(columns[i]);
        rows.add(row);
        subjects.add(c.get());
      }
    }
  }

  public int getRowCount() { return rows.size(); }
  public int getColumnCount() { return names.length; }
  public String getColumnName(int col) { return names[col]; }
  public Object getSubject(int row) { return subjects.get(row); }

  /** The cell as text: a value's text for the model's context; "" for none. */
  public Object getValueAt(int row, int col)
  {
    Object v = rows.get(row)[col];
    return v == null ? "" : v instanceof BObject ? ((BObject)v).toString(cx) : v.toString();
  }

  private final Context cx;
  private final Column[] columns;
  private final String[] names;
  private final List<Object[]> rows = new ArrayList<>();
  private final List<Object> subjects = new ArrayList<>();
}
