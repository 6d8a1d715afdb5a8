// Stand-in for the host framework: the text and icon a list shows for each item.
package javax.baja.ui.list;

import javax.baja.gx.BImage;
import javax.baja.sys.BObject;

public class ListRenderer
{
  /** An item to render. */
  public static class Item
  {
    public Item(BList list, int index, Object value, boolean selected)
    {
      this.list = list;
      this.index = index;
      this.value = value;
      this.selected = selected;
    }

    public final BList list;
    public final int index;
    public final Object value;
    public final boolean selected;
  }

  public BList getList() { return boundList; }

  public String getItemText(Item item)
  {
    Object v = item.value;
    if (v == null) return "";
    if (v instanceof BObject) return ((BObject)v).toString(null);
    return v.toString();
  }

  public BImage getItemIcon(Item item) { return boundList == null ? null : boundList.getModel().getItemIcon(item.index); }

  BList boundList;
}
