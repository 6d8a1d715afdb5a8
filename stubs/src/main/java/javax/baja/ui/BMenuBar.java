// Stand-in for the host framework: a bar of named menus.
package javax.baja.ui;

import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.menu.BIMenu;
import javax.baja.ui.menu.BIMenuBar;

public class BMenuBar
  extends BWidget
  implements BIMenuBar
{
  public BMenuBar() {}

  public BIMenu getMenu(String name) { return getProperty(name) == null ? null : (BIMenu)get(name); }
  public void addMenu(String name, BIMenu menu) { add(name, (BValue)menu); }
  public void removeMenu(String name) { if (getProperty(name) != null) remove(name); }

  public void removeAllMenus() { for (BWidget w : getChildWidgets()) remove(w); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMenuBar.class);
}
