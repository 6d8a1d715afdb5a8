// Stand-in for the host framework: one row of an edit dialog: the component edited (an existing
// one, or a new one not yet added), its cells one per column, and the discovery it came from.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

public class MgrEditRow
{
  MgrEditRow(MgrEdit edit, BComponent target, Object discovery)
  {
    this.edit = edit;
    this.target = target;
    this.discovery = discovery;
    MgrColumn[] cols = edit.getColumns();
    cells = new BValue[cols.length];
    for (int i = 0; i < cols.length; i++) cells[i] = cols[i].load(this);
  }

  public BComponent getTarget() { return target; }
  public Object getDiscovery() { return discovery; }

  public BValue getCell(int col) { return cells[col]; }
  public BValue getCell(MgrColumn col) { return cells[edit.indexOf(col)]; }
  public void setCell(int col, BValue value) { cells[col] = value; }
  public void setCell(MgrColumn col, BValue value) { cells[edit.indexOf(col)] = value; }

  /** Saves the cells of the editable columns into the target. */
  public void commit(Context cx) throws Exception
  {
    MgrColumn[] cols = edit.getColumns();
    for (int i = 0; i < cols.length; i++)
      if (cols[i].isEditable() && cells[i] != null) cols[i].save(this, cells[i], cx);
  }

  private final MgrEdit edit;
  private final BComponent target;
  private final Object discovery;
  private final BValue[] cells;
}
