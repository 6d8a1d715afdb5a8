// Stand-in for the host framework: a menu item that runs a command.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMenuItem
  extends BAbstractButton
{
  public BMenuItem() {}
  public BMenuItem(Command command) { super(command); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMenuItem.class);
}
