// Stand-in for the host framework: a view of a root model that shows some of its columns; the
// user may show or hide the showable ones.
package javax.baja.ui.table;

import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.BImage;
import javax.baja.ui.enums.BHalign;

public class DynamicTableModel
  extends TableModel
{
  public DynamicTableModel(TableModel root)
  {
    this.root = root;
    int n = root.getColumnCount();
    shown = new boolean[n];
    showable = new boolean[n];
    for (int i = 0; i < n; i++) { shown[i] = true; showable[i] = true; }
  }

  public DynamicTableModel(TableModel root, int[] showColumns)
  {
    this(root);
    java.util.Arrays.fill(shown, false);
    for (int c : showColumns) if (c >= 0 && c < shown.length) shown[c] = true;
  }

  public TableModel getRootModel() { return root; }
  public int getRootColumnCount() { return root.getColumnCount(); }

  /** The root's column index of a shown column. */
  public int toRootColumnIndex(int col) { return columns().get(col); }

  /** The shown column index of a root column, or -1. */
  public int fromRootColumnIndex(int rootCol) { return columns().indexOf(rootCol); }

  public boolean isColumnShown(int rootCol) { return shown[rootCol]; }
  public void setShowColumn(int rootCol, boolean show) { shown[rootCol] = show; updateTable(true); }
  public boolean showColumn(int rootCol) { return isColumnShown(rootCol); }
  public boolean isColumnShowable(int rootCol) { return showable[rootCol]; }
  public void setColumnShowable(int rootCol, boolean v) { showable[rootCol] = v; }

  private List<Integer> columns()
  {
    List<Integer> c = new ArrayList<>();
    for (int i = 0; i < shown.length && i < root.getColumnCount(); i++) if (shown[i]) c.add(i);
    return c;
  }

  public int getRowCount() { return root.getRowCount(); }
  public int getColumnCount() { return columns().size(); }
  public String getColumnName(int col) { return root.getColumnName(toRootColumnIndex(col)); }
  public Object getValueAt(int row, int col) { return root.getValueAt(row, toRootColumnIndex(col)); }
  public BImage getRowIcon(int row) { return root.getRowIcon(row); }
  public Object getSubject(int row) { return root.getSubject(row); }
  public BHalign getColumnAlignment(int col) { return root.getColumnAlignment(toRootColumnIndex(col)); }
  public boolean isColumnSortable(int col) { return root.isColumnSortable(toRootColumnIndex(col)); }

  public void sortByColumn(int col, boolean ascending)
  {
    super.sortByColumn(col, ascending);
    root.sortByColumn(toRootColumnIndex(col), ascending);
  }

  public void updateTable(boolean resizeColumns)
  {
    root.boundTable = getTable();
    super.updateTable(resizeColumns);
  }

  private final TableModel root;
  private final boolean[] shown;
  private final boolean[] showable;
}
