// Stand-in for the host framework: the rows and columns a table shows.
package javax.baja.ui.table;

import javax.baja.gx.BImage;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.ui.enums.BHalign;

public abstract class TableModel
{
  public abstract int getRowCount();
  public abstract int getColumnCount();
  public abstract String getColumnName(int col);
  public abstract Object getValueAt(int row, int col);

  public BImage getRowIcon(int row) { return null; }
  /** The object a row stands for, handed to commands on the row. */
  public Object getSubject(int row) { return null; }
  public BHalign getColumnAlignment(int col) { return BHalign.left; }

  public boolean isColumnSortable(int col) { return false; }

  /** Records the sort; models that sort override this and call it. */
  public void sortByColumn(int col, boolean ascending)
  {
    lastSortColumn = col;
    lastSortAscending = ascending;
  }
  public int getLastSortColumn() { return lastSortColumn; }
  public boolean getLastSortAscending() { return lastSortAscending; }

  public BTable getTable() { return boundTable; }
  public TableSelection getSelection() { return boundTable == null ? null : boundTable.getSelection(); }

  public String[] getColumnNames()
  {
    String[] n = new String[getColumnCount()];
    for (int i = 0; i < n.length; i++) n[i] = getColumnName(i);
    return n;
  }

  public Object[] getRowValues(int row)
  {
    Object[] v = new Object[getColumnCount()];
    for (int i = 0; i < v.length; i++) v[i] = getValueAt(row, i);
    return v;
  }

  /** A cell as exported: its value if that is an object, else its text. */
  public BObject export(int row, int col)
  {
    Object v = getValueAt(row, col);
    return v instanceof BObject ? (BObject)v : BString.make(v == null ? "" : v.toString());
  }

  /** The rows or columns changed: the boundTable updates. */
  public void updateTable() { updateTable(true); }
  public void updateTable(boolean resizeColumns) { if (boundTable != null) boundTable.modelUpdated(); }

  BTable boundTable;
  private int lastSortColumn = -1;
  private boolean lastSortAscending = true;
}
