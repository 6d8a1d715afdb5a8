// Stand-in for the host framework: the nodes of a nav tree below a root nav node; the root shows
// itself, or only its children.
package javax.baja.workbench.nav.tree;

import javax.baja.nav.BINavNode;
import javax.baja.ui.tree.TreeModel;
import javax.baja.ui.tree.TreeNode;

public class DefaultNavTreeModel
  extends TreeModel
{
  public DefaultNavTreeModel(BINavNode root) { this.root = new NavTreeNode(this, null, root); }

  public void setRootVisible(boolean rootVisible) { this.rootVisible = rootVisible; }

  public int getRootCount() { return rootVisible ? 1 : root.getChildCount(); }
  public TreeNode getRoot(int index) { return rootVisible ? root : root.getChild(index); }

  private final NavTreeNode root;
  private boolean rootVisible = true;
}
