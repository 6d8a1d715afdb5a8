// Stand-in for the host framework: a menu whose items are known by name.
package javax.baja.ui.menu;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;

public interface BIMenu
  extends BInterface
{
  void addItem(String name, Command command);
  void addSeparator();
  void removeItem(String name);
  /** Keeps only the items of these names (and separators). */
  void retainItems(String[] names);
  BWidget[] getMenuItems();

  Type TYPE = Sys.loadType(BIMenu.class);
}
