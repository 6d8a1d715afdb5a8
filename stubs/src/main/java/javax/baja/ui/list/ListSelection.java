// Stand-in for the host framework: which items of a list are selected.
package javax.baja.ui.list;

import java.util.TreeSet;

public class ListSelection
{
  public ListSelection() {}

  public boolean isSelected(int index) { return items.contains(index); }
  public boolean isEmpty() { return items.isEmpty(); }
  public int size() { return items.size(); }
  public int getItemCount() { return items.size(); }

  public int[] getItems() { return items.stream().mapToInt(Integer::intValue).toArray(); }
  public int getItem() { return items.isEmpty() ? -1 : items.first(); }
  public int getFirst() { return getItem(); }

  public void select(int index) { if (!multipleSelect) items.clear(); items.add(index); changed(); }
  public void select(int from, int to) { for (int i = from; i <= to; i++) items.add(i); changed(); }
  public void deselect(int index) { items.remove(index); changed(); }
  public void deselectAll() { items.clear(); changed(); }
  public void selectAll()
  {
    if (boundList != null) for (int i = 0; i < boundList.getItemCount(); i++) items.add(i);
    changed();
  }

  /** Drops the indices past the boundList's end. */
  void trim(int count) { items.removeIf(i -> i >= count); }

  private void changed() { if (boundList != null) boundList.selectionChanged(); }

  BList boundList;
  boolean multipleSelect = true;
  private final TreeSet<Integer> items = new TreeSet<>();
}
