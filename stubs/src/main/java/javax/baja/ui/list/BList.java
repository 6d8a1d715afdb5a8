// Stand-in for the host framework: a list of items (a model) with a selection.
package javax.baja.ui.list;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWidgetEvent;

public class BList
  extends BWidget
{
  public static final Topic actionPerformed = newTopic(0, BWidgetEvent.TYPE, null);
  public static final Topic selectionModified = newTopic(0, BWidgetEvent.TYPE, null);

  public static final double ROW_HEIGHT = 18;

  public BList() { this(new DefaultListModel()); }
  public BList(ListModel model)
  {
    setModel(model);
    setSelection(new ListSelection());
    setRenderer(new ListRenderer());
    setController(new ListController());
  }
  public BList(Object[] items) { this(new DefaultListModel(items)); }

  public ListModel getModel() { return model; }
  public void setModel(ListModel model)
  {
    this.model = model;
    model.boundList = this;
    modelChanged();
  }

  public ListSelection getSelection() { return selection; }
  public void setSelection(ListSelection selection)
  {
    this.selection = selection;
    selection.boundList = this;
    selection.multipleSelect = multiple;
    selectionChanged();
  }

  public ListRenderer getRenderer() { return renderer; }
  public void setRenderer(ListRenderer renderer) { this.renderer = renderer; renderer.boundList = this; }
  public ListController getController() { return controller; }
  public void setController(ListController controller) { this.controller = controller; controller.boundList = this; }

  public void setMultipleSelection(boolean multiple) { this.multiple = multiple; selection.multipleSelect = multiple; }
  public boolean isMultipleSelection() { return multiple; }

  private DefaultListModel defaultModel()
  {
    if (!(model instanceof DefaultListModel)) throw new IllegalStateException("list model is not a DefaultListModel");
    return (DefaultListModel)model;
  }

  public void addItem(Object item) { defaultModel().addItem(item); }
  public void insertItem(int index, Object item) { defaultModel().insertItem(index, item); }
  public void removeItem(int index) { defaultModel().removeItem(index); }
  public void removeItem(Object item) { defaultModel().removeItem(item); }
  public void removeAllItems() { defaultModel().removeAllItems(); }
  /** Removes the selected items, last first. */
  public void removeSelectedItems()
  {
    int[] s = selection.getItems();
    for (int i = s.length - 1; i >= 0; i--) defaultModel().removeItem(s[i]);
    selection.deselectAll();
  }
  public int getItemCount() { return model.getItemCount(); }
  public Object getItem(int index) { return model.getItem(index); }
  public int indexOfItem(Object item) { return model.indexOfItem(item); }

  public int getSelectedIndex() { return selection.getItem(); }
  public void setSelectedIndex(int index)
  {
    if (index < 0) selection.deselectAll();
    else { boolean m = selection.multipleSelect; selection.multipleSelect = false; selection.select(index); selection.multipleSelect = m; }
  }
  public Object getSelectedItem() { int i = getSelectedIndex(); return i < 0 || i >= getItemCount() ? null : getItem(i); }
  public void setSelectedItem(Object item) { setSelectedIndex(indexOfItem(item)); }
  public int[] getSelectedIndices() { return selection.getItems(); }
  public Object[] getSelectedItems()
  {
    int[] s = selection.getItems();
    Object[] items = new Object[s.length];
    for (int i = 0; i < s.length; i++) items[i] = getItem(s[i]);
    return items;
  }

  /** The text the renderer shows for an item. */
  public String getItemText(int index) { return renderer.getItemText(new ListRenderer.Item(this, index, getItem(index), selection.isSelected(index))); }

  int itemAt(double y) { int i = (int)(y / ROW_HEIGHT); return i < getItemCount() ? i : -1; }

  public void mousePressed(BMouseEvent event) { controller.mousePressed(event); }
  public void mouseReleased(BMouseEvent event) { controller.mouseReleased(event); }

  void modelChanged()
  {
    if (selection != null) selection.trim(model.getItemCount());
    relayout();
  }

  void selectionChanged() { if (selection != null && model != null) fire(selectionModified, new BWidgetEvent(BWidgetEvent.SELECTION_MODIFIED, this)); }

  public void fireActionPerformed() { fire(actionPerformed, new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BList.class);

  private ListModel model;
  private ListSelection selection;
  private ListRenderer renderer;
  private ListController controller;
  private boolean multiple;
}
