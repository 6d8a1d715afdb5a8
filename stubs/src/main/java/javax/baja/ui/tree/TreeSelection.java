// Stand-in for the host framework: the selected nodes of a tree.
package javax.baja.ui.tree;

import java.util.ArrayList;
import java.util.List;

public class TreeSelection
{
  public TreeNode getNode() { return nodes.isEmpty() ? null : nodes.get(0); }
  public TreeNode[] getNodes() { return nodes.toArray(new TreeNode[0]); }
  public boolean isSelected(TreeNode node) { return nodes.contains(node); }
  public boolean isEmpty() { return nodes.isEmpty(); }

  public void select(TreeNode node) { if (!nodes.contains(node)) nodes.add(node); }
  public void deselect(TreeNode node) { nodes.remove(node); }
  public void deselectAll() { nodes.clear(); }

  private final List<TreeNode> nodes = new ArrayList<>();
}
