// Stand-in for the host framework: a bar of named buttons for commands.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.toolbar.BIToolBar;

public class BToolBar
  extends BWidget
  implements BIToolBar
{
  public BToolBar() {}

  public void addButton(String name, Command command)
  {
    BAbstractButton b = BAbstractButton.make(command, true, false);
    b.setButtonStyle(BButtonStyle.toolBar);
    add(name, b);
  }

  public void addSeparator() { add(null, new BSeparator()); }

  public void removeButton(String name) { if (getProperty(name) != null) remove(name); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BToolBar.class);
}
