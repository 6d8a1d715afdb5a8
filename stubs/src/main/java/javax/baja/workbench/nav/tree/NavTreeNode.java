// Stand-in for the host framework: a node of a nav tree: a nav node and its nav children.
package javax.baja.workbench.nav.tree;

import javax.baja.nav.BINavNode;
import javax.baja.ui.tree.TreeModel;
import javax.baja.ui.tree.TreeNode;

public class NavTreeNode
  extends TreeNode
{
  public NavTreeNode(TreeModel model, TreeNode parent, BINavNode node)
  {
    super(model, parent);
    this.node = node;
  }

  public BINavNode getNavNode() { return node; }

  public int getChildCount() { return children().length; }
  public TreeNode getChild(int index) { return children()[index]; }
  public String getText() { return node.getNavDisplayName(null); }

  private NavTreeNode[] children()
  {
    if (children == null)
    {
      BINavNode[] kids = node.getNavChildren();
      children = new NavTreeNode[kids.length];
      for (int i = 0; i < kids.length; i++) children[i] = new NavTreeNode(getModel(), this, kids[i]);
    }
    return children;
  }

  private final BINavNode node;
  private NavTreeNode[] children;
}
