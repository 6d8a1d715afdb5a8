// Stand-in for the host framework: a menu bar of named menus.
package javax.baja.ui.menu;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIMenuBar
  extends BInterface
{
  BIMenu getMenu(String name);
  void addMenu(String name, BIMenu menu);
  void removeMenu(String name);
  void removeAllMenus();

  Type TYPE = Sys.loadType(BIMenuBar.class);
}
