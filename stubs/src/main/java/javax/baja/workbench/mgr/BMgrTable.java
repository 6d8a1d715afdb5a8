// Stand-in for the host framework: the table of a manager: one row per row of its model (or of
// its learn), the selected rows are the selected components.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;

public class BMgrTable
  extends BTable
{
  public BMgrTable(MgrModel model) { this(model, model.makeTableModel()); }

  BMgrTable(MgrModel model, TableModel rows)
  {
    super(rows);
    this.mgrModel = model;
    setController(new Controller());
  }

  /** The component of a row, or null. */
  public BComponent getComponentAt(int row)
  {
    Object o = row < 0 || row >= getModel().getRowCount() ? null : getModel().getSubject(row);
    return o instanceof BComponent ? (BComponent)o : null;
  }

  /** The first selected component, or null. */
  public BComponent getSelectedComponent() { return getComponentAt(getSelection().getRow()); }

  public BComponent[] getSelectedComponents()
  {
    List<BComponent> list = new ArrayList<>();
    for (int r : getSelection().getRows()) if (getComponentAt(r) != null) list.add(getComponentAt(r));
    return list.toArray(new BComponent[0]);
  }

  /** Lists the rows again. */
  public void reload()
  {
    if (mgrModel.getTable() == this) mgrModel.reload();
    else getModel().updateTable();
  }

  /** A change of the selection updates the manager's commands. */
  public void fire(Topic topic, BValue event, Context cx)
  {
    super.fire(topic, event, cx);
    if (topic == selectionModified && mgrModel != null) mgrModel.getManager().getController().updateCommands();
  }

  /** A double click goes to the manager's controller. */
  class Controller
    extends TableController
  {
    protected void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
      super.cellDoubleClicked(event, row, col);
      mgrModel.getManager().getController().cellDoubleClicked(BMgrTable.this, event, row, col);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMgrTable.class);

  private final MgrModel mgrModel;
}
