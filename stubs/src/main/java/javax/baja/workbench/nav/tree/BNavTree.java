// Stand-in for the host framework: a tree of nav nodes (by default below the nav root).
package javax.baja.workbench.nav.tree;

import javax.baja.nav.BINavNode;
import javax.baja.nav.BNavRoot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.tree.BTree;
import javax.baja.ui.tree.TreeNode;

public class BNavTree
  extends BTree
{
  public BNavTree() { this(BNavRoot.INSTANCE); }

  public BNavTree(BINavNode root)
  {
    super(new DefaultNavTreeModel(root));
    setController(new NavTreeController());
  }

  /** Expands the nodes down to a nav node and selects it. */
  public void expandToNavNode(BINavNode target)
  {
    for (int i = 0; i < getModel().getRootCount(); i++)
    {
      TreeNode n = find(getModel().getRoot(i), target);
      if (n == null) continue;
      getSelection().deselectAll();
      getSelection().select(n);
      for (TreeNode p = n.getParent(); p != null; p = p.getParent()) p.setExpanded(true);
      return;
    }
  }

  private static TreeNode find(TreeNode node, BINavNode target)
  {
    if (((NavTreeNode)node).getNavNode() == target) return node;
    BINavNode nav = ((NavTreeNode)node).getNavNode();
    if (!isAncestor(nav, target) && node.getParent() != null) return null;   // a root (a space) may list nodes that live elsewhere
    for (int i = 0; i < node.getChildCount(); i++)
    {
      TreeNode n = find(node.getChild(i), target);
      if (n != null) return n;
    }
    return null;
  }

  private static boolean isAncestor(BINavNode a, BINavNode n)
  {
    for (BINavNode p = n; p != null; p = p.getNavParent()) if (p == a) return true;
    return false;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNavTree.class);
}
