// Stand-in for the host framework: a tree widget: a model of nodes, a selection and a controller.
package javax.baja.ui.tree;

import java.util.List;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;

public class BTree
  extends BWidget
{
  public static final double ROW_HEIGHT = 18;

  public BTree() {}
  public BTree(TreeModel model) { setModel(model); }

  public TreeModel getModel() { return model; }
  public void setModel(TreeModel model) { this.model = model; model.boundTree = this; }
  public TreeSelection getSelection() { return selection; }
  public void setSelection(TreeSelection selection) { this.selection = selection; }
  public TreeController getController() { return controller; }
  public void setController(TreeController controller) { this.controller = controller; controller.boundTree = this; }

  public boolean isReadonly() { return readonly; }
  public void setReadonly(boolean readonly) { this.readonly = readonly; }

  /** The shown node at a y position, or null. */
  public TreeNode nodeAt(double y)
  {
    List<TreeNode> rows = model == null ? List.of() : model.getVisibleNodes();
    int i = (int)(y / ROW_HEIGHT);
    return i >= 0 && i < rows.size() ? rows.get(i) : null;
  }

  public void mouseReleased(BMouseEvent event) { controller.mouseReleased(event); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTree.class);

  private TreeModel model;
  private TreeSelection selection = new TreeSelection();
  private TreeController controller = new TreeController();
  private boolean readonly;
  { controller.boundTree = this; }
}
