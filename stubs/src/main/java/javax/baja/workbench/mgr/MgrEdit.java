// Stand-in for the host framework: the edit dialog of a manager (New, Edit, Add): rows of
// components and an editor per editable column. The dialog returns at once with OK (unless a
// test set another answer); the editors' values go into the rows and commit() saves them, adding
// the new components to the manager's folder.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbEditor;

public class MgrEdit
{
  public MgrEdit(BAbstractManager manager, String label)
  {
    this.manager = manager;
    this.label = label;
  }

  public BAbstractManager getManager() { return manager; }
  public MgrColumn[] getColumns() { return manager.getModel().getColumns(); }

  int indexOf(MgrColumn col)
  {
    MgrColumn[] cols = getColumns();
    for (int i = 0; i < cols.length; i++) if (cols[i] == col) return i;
    throw new IllegalArgumentException("not a column of the manager: " + col);
  }

  public MgrEditRow[] getRows() { return rows.toArray(new MgrEditRow[0]); }

  /** Adds a row editing a component (new or existing). */
  public MgrEditRow addRow(BComponent target, Object discovery)
  {
    MgrEditRow row = new MgrEditRow(this, target, discovery);
    rows.add(row);
    return row;
  }

  public void remove(MgrEditRow row) { rows.remove(row); }

  /** The folder new components are added to. */
  public BComponent getAddContainer() { return manager.getModel().getTarget(); }

  /** Whether a column is left out of the dialog for these rows. */
  public boolean isReadonly(MgrEditRow[] rows, MgrColumn col) { return !col.isEditable(); }

  /** Opens the dialog; on OK moves the editors' values into the rows and commits. */
  public CommandArtifact open() throws Exception
  {
    MgrEditRow[] rows = getRows();
    if (rows.length == 0) return null;
    MgrColumn[] cols = getColumns();
    BWbEditor[] editors = new BWbEditor[cols.length];
    BGridPane pane = new BGridPane(2);
    for (int i = 0; i < cols.length; i++)
    {
      if (isReadonly(rows, cols[i])) continue;
      editors[i] = cols[i].toEditor(rows, i, null);
      if (editors[i] == null) continue;
      pane.add(null, new BLabel(cols[i].getDisplayName(null)));
      pane.add(null, editors[i]);
    }
    if (BDialog.open(manager, label, pane, BDialog.OK) != BDialog.OK) return null;
    for (int i = 0; i < cols.length; i++)
      if (editors[i] != null) cols[i].fromEditor(rows, i, editors[i]);
    CommandArtifact a = commit();
    manager.getModel().reload();
    return a;
  }

  /** Saves the rows into their components; adds the new ones to the folder. */
  public CommandArtifact commit() throws Exception
  {
    MgrEditRow[] rows = getRows();
    List<MgrEditRow> added = new ArrayList<>();
    for (MgrEditRow row : rows)
    {
      row.commit(null);
      if (row.getTarget().getParent() == null) added.add(row);
    }
    return added.isEmpty() ? null : manager.getModel().addInstances(added.toArray(new MgrEditRow[0]), null);
  }

  private final BAbstractManager manager;
  private final String label;
  private final List<MgrEditRow> rows = new ArrayList<>();
}
