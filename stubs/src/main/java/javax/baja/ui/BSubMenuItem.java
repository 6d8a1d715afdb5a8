// Stand-in for the host framework: a menu item that opens a sub menu.
package javax.baja.ui;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSubMenuItem
  extends BWidget
{
  public static final Property menu = newProperty(0, new BMenu(), null);

  public BSubMenuItem() {}
  public BSubMenuItem(String text, BMenu menu) { this.text = text; setMenu(menu); }

  public BMenu getMenu() { return (BMenu)get(menu); }
  public void setMenu(BMenu v) { set(menu, v, null); }
  public String getText() { return text; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSubMenuItem.class);

  private String text = "";
}
