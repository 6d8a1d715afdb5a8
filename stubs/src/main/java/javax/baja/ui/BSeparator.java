// Stand-in for the host framework: a separator line in a menu, tool bar or pane.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSeparator
  extends BWidget
{
  public BSeparator() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSeparator.class);
}
