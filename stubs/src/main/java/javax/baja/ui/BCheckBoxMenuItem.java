// Stand-in for the host framework: a menu item with a check mark, for a toggle command.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCheckBoxMenuItem
  extends BToggleButton
{
  public BCheckBoxMenuItem() {}
  public BCheckBoxMenuItem(ToggleCommand command) { super(command); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCheckBoxMenuItem.class);
}
