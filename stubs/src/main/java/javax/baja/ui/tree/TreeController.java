// Stand-in for the host framework: the input handling of a tree: a press selects a node, a double
// click on a node expands or collapses it.
package javax.baja.ui.tree;

import javax.baja.ui.event.BMouseEvent;

public class TreeController
{
  public BTree getTree() { return boundTree; }

  public void mouseReleased(BMouseEvent event)
  {
    TreeNode node = boundTree.nodeAt(event.getY());
    if (node == null) return;
    if (event.getClickCount() == 2) nodeDoubleClicked(event, node);
    else nodePressed(event, node);
  }

  protected void nodePressed(BMouseEvent event, TreeNode node)
  {
    boundTree.getSelection().deselectAll();
    boundTree.getSelection().select(node);
  }

  public void nodeDoubleClicked(BMouseEvent event, TreeNode node) { node.setExpanded(!node.isExpanded()); }

  BTree boundTree;
}
