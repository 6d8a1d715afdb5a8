// Stand-in for the host framework: the input handling of a tree table: a double click on a row
// expands or collapses its node.
package javax.baja.ui.treetable;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.TableController;
import javax.baja.ui.tree.TreeNode;

public class TreeTableController
  extends TableController
{
  protected void cellDoubleClicked(BMouseEvent event, int row, int col)
  {
    TreeNode node = ((TreeTableModel)getTable().getModel()).getNode(row);
    node.setExpanded(!node.isExpanded());
    getTable().getModel().updateTable();
  }
}
