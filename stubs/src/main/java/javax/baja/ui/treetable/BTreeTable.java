// Stand-in for the host framework: a table of the shown nodes of a tree.
package javax.baja.ui.treetable;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.table.BTable;

public class BTreeTable
  extends BTable
{
  public BTreeTable() { super(); }
  public BTreeTable(TreeTableModel model) { this(model, new TreeTableController()); }
  public BTreeTable(TreeTableModel model, TreeTableController controller) { super(model, controller, new TreeTableSelection()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTreeTable.class);
}
