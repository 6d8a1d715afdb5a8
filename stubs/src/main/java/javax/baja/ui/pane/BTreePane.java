// Stand-in for the host framework: a tree in a scrolling pane.
package javax.baja.ui.pane;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.tree.BTree;

public class BTreePane
  extends BPane
{
  public static final Property tree = newProperty(0, new BTree(), null);

  public BTreePane() {}
  public BTreePane(BTree tree) { setTree(tree); }

  public BTree getTree() { return (BTree)get(tree); }
  public void setTree(BTree v) { set(tree, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTreePane.class);
}
