// Stand-in for the host framework: a table whose rows are the shown nodes of a tree; the first
// column shows the node.
package javax.baja.ui.treetable;

import javax.baja.ui.table.TableModel;
import javax.baja.ui.tree.TreeModel;
import javax.baja.ui.tree.TreeNode;

public abstract class TreeTableModel
  extends TableModel
{
  public abstract TreeModel getTreeModel();

  /** The value of a node in a column (column 0 is the node's text). */
  public abstract Object getValueAt(TreeNode node, int col);

  public TreeNode getNode(int row) { return getTreeModel().getVisibleNodes().get(row); }
  public int getRowCount() { return getTreeModel().getVisibleNodes().size(); }
  public Object getValueAt(int row, int col) { return getValueAt(getNode(row), col); }
}
