// Stand-in for the host framework: the items of a list widget.
package javax.baja.ui.list;

import javax.baja.gx.BImage;

public abstract class ListModel
{
  public abstract int getItemCount();
  public abstract Object getItem(int index);

  public BImage getItemIcon(int index) { return null; }

  public int indexOfItem(Object item)
  {
    for (int i = 0; i < getItemCount(); i++) if (item == null ? getItem(i) == null : item.equals(getItem(i))) return i;
    return -1;
  }

  /** The boundList that shows this model, told when the items change. */
  public BList getList() { return boundList; }
  public void fireListModified() { if (boundList != null) boundList.modelChanged(); }

  BList boundList;
}
