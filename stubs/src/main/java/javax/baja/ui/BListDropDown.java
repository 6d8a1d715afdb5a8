// Stand-in for the host framework: a drop down whose value is the selected item of its list.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BListDropDown
  extends BDropDown
{
  public BListDropDown() {}

  public Object getSelectedItem() { return getList().getSelectedItem(); }
  public int getSelectedIndex() { return getList().getSelectedIndex(); }

  /** Selecting from code fires no events, as a user's pick does. */
  public void setSelectedItem(Object item) { quietly(() -> getList().setSelectedItem(item)); }
  public void setSelectedIndex(int index) { quietly(() -> getList().setSelectedIndex(index)); }

  public String getText()
  {
    int i = getSelectedIndex();
    return i < 0 || i >= getList().getItemCount() ? "" : getList().getItemText(i);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BListDropDown.class);
}
