// Stand-in for the host framework: a tool bar of named buttons.
package javax.baja.ui.toolbar;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.Command;

public interface BIToolBar
  extends BInterface
{
  void addButton(String name, Command command);
  void addSeparator();
  void removeButton(String name);

  Type TYPE = Sys.loadType(BIToolBar.class);
}
