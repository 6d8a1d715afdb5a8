// Stand-in for the host framework: a node of a tree: its text, icon, children and expanded state.
package javax.baja.ui.tree;

import javax.baja.gx.BImage;

public abstract class TreeNode
{
  protected TreeNode(TreeModel model, TreeNode parent)
  {
    this.model = model;
    this.parent = parent;
  }

  public TreeModel getModel() { return model; }
  public TreeNode getParent() { return parent; }
  public int getDepth() { return parent == null ? 0 : parent.getDepth() + 1; }

  public abstract int getChildCount();
  public abstract TreeNode getChild(int index);
  public boolean isLeaf() { return getChildCount() == 0; }

  public abstract String getText();
  public BImage getIcon() { return null; }

  public boolean isExpanded() { return expanded; }
  public void setExpanded(boolean expanded) { this.expanded = expanded; }

  public String toString() { return getText(); }

  private final TreeModel model;
  private final TreeNode parent;
  private boolean expanded;
}
