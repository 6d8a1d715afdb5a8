// Stand-in for the host framework: the selected rows and cells of a table, with the anchor (where
// the selection began) and the lead (where it ends).
package javax.baja.ui.table;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class TableSelection
{
  public TableSelection() {}

  public BTable getTable() { return boundTable; }
  public TableModel getModel() { return boundTable.getModel(); }

  public boolean isEmpty() { return rows.isEmpty() && cells.isEmpty(); }
  public boolean isSelected(int row) { return rows.contains(row) || cells.subSet(key(row, 0), key(row + 1, 0)).size() > 0; }
  public boolean isSelected(int row, int col) { return rows.contains(row) || cells.contains(key(row, col)); }

  /** The rows with a selected row or cell, in order. */
  public int[] getRows()
  {
    TreeSet<Integer> all = new TreeSet<>(rows);
    for (long k : cells) all.add((int)(k >> 32));
    return all.stream().mapToInt(Integer::intValue).toArray();
  }
  public int getRow() { int[] r = getRows(); return r.length == 0 ? -1 : r[0]; }
  public int getRowCount() { return getRows().length; }

  /** The selected cells as {row, col} pairs. */
  public int[][] getCells()
  {
    List<int[]> c = new ArrayList<>();
    int cols = boundTable == null ? 1 : Math.max(1, boundTable.getModel().getColumnCount());
    for (int r : rows) for (int i = 0; i < cols; i++) c.add(new int[] { r, i });
    for (long k : cells) if (!rows.contains((int)(k >> 32))) c.add(new int[] { (int)(k >> 32), (int)k });
    return c.toArray(new int[0][]);
  }
  public int[] getCell() { int[][] c = getCells(); return c.length == 0 ? null : c[0]; }
  public int getCellCount() { return getCells().length; }

  public int getRowAnchor() { return rowAnchor; }
  public int getColAnchor() { return colAnchor; }
  public int getRowLead() { return rowLead; }
  public int getColLead() { return colLead; }

  public void select(int row) { select(row, row); }
  /** Selects the row; extend keeps the rows selected before. */
  public void select(int row, boolean extend) { select(row, row, extend); }
  public void select(int anchor, int lead, boolean extend)
  {
    if (!extend) { rows.clear(); cells.clear(); }
    select(anchor, lead);
  }
  public void select(int[] rows) { for (int r : rows) this.rows.add(r); changed(); }
  public void select(int from, int to)
  {
    for (int r = Math.min(from, to); r <= Math.max(from, to); r++) rows.add(r);
    rowAnchor = from; rowLead = to;
    changed();
  }
  public void selectAll()
  {
    if (boundTable != null) for (int r = 0; r < boundTable.getModel().getRowCount(); r++) rows.add(r);
    changed();
  }
  public void deselect(int row)
  {
    rows.remove(row);
    cells.subSet(key(row, 0), key(row + 1, 0)).clear();
    changed();
  }
  public void deselectAll()
  {
    rows.clear();
    cells.clear();
    changed();
  }

  public void selectCell(int row, int col) { selectCell(row, col, false); }
  public void selectCell(int row, int col, boolean clear) { selectCell(row, col, row, col, clear); }
  public void selectCell(int rowAnchor, int colAnchor, int rowLead, int colLead) { selectCell(rowAnchor, colAnchor, rowLead, colLead, false); }
  public void selectCell(int rowAnchor, int colAnchor, int rowLead, int colLead, boolean clear)
  {
    if (clear) { rows.clear(); cells.clear(); }
    for (int r = Math.min(rowAnchor, rowLead); r <= Math.max(rowAnchor, rowLead); r++)
      for (int c = Math.min(colAnchor, colLead); c <= Math.max(colAnchor, colLead); c++) cells.add(key(r, c));
    this.rowAnchor = rowAnchor; this.colAnchor = colAnchor; this.rowLead = rowLead; this.colLead = colLead;
    changed();
  }
  public void deselectCell(int row, int col)
  {
    cells.remove(key(row, col));
    changed();
  }

  /** The selected rows as the subject of a command. */
  public TableSubject getRowSubject() { return new TableSubject(boundTable, getRows(), rowLead >= 0 && isSelected(rowLead) ? rowLead : getRow()); }

  /** The rows of the selected cells as a subject, with activeRow as its active row. */
  public TableSubject getSubject(int activeRow)
  {
    TreeSet<Integer> all = new TreeSet<>();
    for (int[] c : getCells()) all.add(c[0]);
    return new TableSubject(boundTable, all.stream().mapToInt(Integer::intValue).toArray(), activeRow);
  }

  /** The model changed: drops rows past its end. */
  public void updateTable()
  {
    if (boundTable == null) return;
    int n = boundTable.getModel().getRowCount();
    rows.removeIf(r -> r >= n);
    cells.removeIf(k -> (int)(k >> 32) >= n);
  }

  private static long key(int row, int col) { return ((long)row << 32) | (col & 0xffffffffL); }

  private void changed() { if (boundTable != null) boundTable.selectionChanged(); }

  BTable boundTable;
  private final TreeSet<Integer> rows = new TreeSet<>();
  private final TreeSet<Long> cells = new TreeSet<>();
  private int rowAnchor = -1, colAnchor = -1, rowLead = -1, colLead = -1;
}
