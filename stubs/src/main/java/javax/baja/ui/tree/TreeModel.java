// Stand-in for the host framework: the root nodes of a tree.
package javax.baja.ui.tree;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeModel
{
  public abstract int getRootCount();
  public abstract TreeNode getRoot(int index);

  public BTree getTree() { return boundTree; }

  /** The expanded nodes in order: the rows a tree shows. */
  public List<TreeNode> getVisibleNodes()
  {
    List<TreeNode> rows = new ArrayList<>();
    for (int i = 0; i < getRootCount(); i++) visit(getRoot(i), rows);
    return rows;
  }

  private static void visit(TreeNode n, List<TreeNode> rows)
  {
    rows.add(n);
    if (n.isExpanded()) for (int i = 0; i < n.getChildCount(); i++) visit(n.getChild(i), rows);
  }

  BTree boundTree;
}
