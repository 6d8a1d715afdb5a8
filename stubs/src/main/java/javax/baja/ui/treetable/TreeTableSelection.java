// Stand-in for the host framework: the selected rows of a tree table, as nodes.
package javax.baja.ui.treetable;

import javax.baja.ui.table.TableSelection;
import javax.baja.ui.tree.TreeNode;

public class TreeTableSelection
  extends TableSelection
{
  public TreeNode[] getNodes()
  {
    int[] rows = getRows();
    TreeNode[] n = new TreeNode[rows.length];
    for (int i = 0; i < rows.length; i++) n[i] = ((TreeTableModel)getTable().getModel()).getNode(rows[i]);
    return n;
  }
}
