// Stand-in for the host framework: a menu: named items (commands, sub menus, separators) in order.
package javax.baja.ui;

import java.util.Arrays;
import java.util.List;

import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.menu.BIMenu;

public class BMenu
  extends BWidget
  implements BIMenu
{
  public BMenu() {}
  public BMenu(String text) { this.text = text; }

  public String getText() { return text; }
  public void setText(String text) { this.text = text; }

  /** Adds an item for the command: a check box item for a toggle command. */
  public BAbstractButton add(String name, Command command)
  {
    BAbstractButton item = command instanceof ToggleCommand ? new BCheckBoxMenuItem((ToggleCommand)command) : new BMenuItem(command);
    add(name, item);
    return item;
  }

  public Property add(String name, BMenu subMenu) { return add(name, (BValue)new BSubMenuItem(subMenu.getText(), subMenu)); }

  public void addItem(String name, Command command) { add(name, command); }
  public void addSeparator() { add(null, new BSeparator()); }

  public void removeItem(String name) { if (getProperty(name) != null) remove(name); }

  public void retainItems(String[] names) { keep(names); }

  /** Keeps only the items of these names, and the separators. */
  public void keep(String[] names)
  {
    List<String> keep = Arrays.asList(names);
    for (BWidget w : getChildWidgets())
      if (!(w instanceof BSeparator) && !keep.contains(w.getName())) remove(w);
  }

  /** Removes the items of these names. */
  public void strip(String[] names) { for (String n : names) removeItem(n); }

  /** Drops separators at the ends and next to another separator. */
  public void removeConsecutiveSeparators()
  {
    BWidget prev = null;
    for (BWidget w : getChildWidgets())
    {
      if (w instanceof BSeparator && (prev == null || prev instanceof BSeparator)) remove(w);
      else prev = w;
    }
    if (prev instanceof BSeparator) remove(prev);
  }

  public void removeAll() { for (BWidget w : getChildWidgets()) remove(w); }

  /** Removes the sub menu item of a name; returns its menu (free to be added elsewhere), or null. */
  public BMenu removeSubMenu(String name)
  {
    if (!(getProperty(name) != null && get(name) instanceof BSubMenuItem)) return null;
    BSubMenuItem item = (BSubMenuItem)get(name);
    remove(name);
    BMenu menu = item.getMenu();
    item.setMenu(new BMenu());
    return menu;
  }

  public BWidget[] getMenuItems() { return getChildWidgets(); }

  /** Nothing shows on a screen; the menu is kept as the last popup opened. */
  public void open(BWidget owner, double x, double y) { lastOpened = this; }

  public static BMenu getLastOpened() { return lastOpened; }
  private static volatile BMenu lastOpened;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMenu.class);

  private String text = "";
}
