// Stand-in for the host framework: table rows kept in memory, each with an optional icon.
package javax.baja.ui.table;

import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.BImage;

public class DefaultTableModel
  extends TableModel
{
  public DefaultTableModel() { this(new String[0]); }
  public DefaultTableModel(String[] columnNames) { this.columnNames = columnNames; }

  public int getRowCount() { return rows.size(); }
  public int getColumnCount() { return columnNames.length; }
  public String getColumnName(int col) { return columnNames[col]; }
  public Object getValueAt(int row, int col)
  {
    Object[] r = rows.get(row);
    return col < r.length ? r[col] : null;
  }
  public BImage getRowIcon(int row) { return icons.get(row); }

  public void setValueAt(Object value, int row, int col) { rows.get(row)[col] = value; updateTable(false); }
  public void set(int row, int col, Object value) { setValueAt(value, row, col); }
  public Object[] getRow(int row) { return rows.get(row); }

  public void addRow(BImage icon, Object[] values) { insertRow(rows.size(), icon, values); }
  public void insertRow(int index, BImage icon, Object[] values)
  {
    rows.add(index, values.clone());
    icons.add(index, icon);
    updateTable(false);
  }
  public void removeRow(int row)
  {
    rows.remove(row);
    icons.remove(row);
    updateTable(false);
  }
  public void removeAllRows()
  {
    rows.clear();
    icons.clear();
    updateTable(false);
  }

  private final String[] columnNames;
  private final List<Object[]> rows = new ArrayList<>();
  private final List<BImage> icons = new ArrayList<>();
}
