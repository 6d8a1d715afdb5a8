// Stand-in for the host framework: list items kept in memory.
package javax.baja.ui.list;

import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.BImage;

public class DefaultListModel
  extends ListModel
{
  public DefaultListModel() {}
  public DefaultListModel(Object[] items) { for (Object o : items) addItem(o); }

  public int getItemCount() { return items.size(); }
  public Object getItem(int index) { return items.get(index); }
  public Object[] getItems() { return items.toArray(); }
  public BImage getItemIcon(int index) { return icons.get(index); }

  public void addItem(Object item) { insertItem(items.size(), null, item); }
  public void addItem(BImage icon, Object item) { insertItem(items.size(), icon, item); }
  public void insertItem(int index, Object item) { insertItem(index, null, item); }
  public void insertItem(int index, BImage icon, Object item) { items.add(index, item); icons.add(index, icon); fireListModified(); }
  public void setItem(int index, Object item) { setItem(index, icons.get(index), item); }
  public void setItem(int index, BImage icon, Object item) { items.set(index, item); icons.set(index, icon); fireListModified(); }
  public void removeItem(int index) { items.remove(index); icons.remove(index); fireListModified(); }
  public void removeItem(Object item) { int i = items.indexOf(item); if (i >= 0) removeItem(i); }
  public void removeAllItems() { items.clear(); icons.clear(); fireListModified(); }
  public void setItems(Object[] items)
  {
    removeAllItems();
    for (Object o : items) addItem(o);
  }

  private final List<Object> items = new ArrayList<>();
  private final List<BImage> icons = new ArrayList<>();
}
