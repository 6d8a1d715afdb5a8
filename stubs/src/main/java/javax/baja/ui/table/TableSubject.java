// Stand-in for the host framework: the rows a command acts on, with the subjects of their model.
package javax.baja.ui.table;

public class TableSubject
{
  public TableSubject(BTable table, int[] rows, int activeRow)
  {
    this.table = table;
    this.rows = rows;
    this.activeRow = activeRow;
  }

  public BTable getTable() { return table; }
  public int[] getRows() { return rows; }
  public int getActiveRow() { return activeRow; }
  public int size() { return rows.length; }
  public boolean isEmpty() { return rows.length == 0; }

  public Object getSubject(int i) { return table.getModel().getSubject(rows[i]); }
  public Object getActiveSubject() { return activeRow < 0 ? null : table.getModel().getSubject(activeRow); }
  public Object[] getSubjects()
  {
    Object[] s = new Object[rows.length];
    for (int i = 0; i < rows.length; i++) s[i] = getSubject(i);
    return s;
  }

  private final BTable table;
  private final int[] rows;
  private final int activeRow;
}
