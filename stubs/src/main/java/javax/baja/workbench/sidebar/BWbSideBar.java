// Stand-in for the host framework: a side bar of a workbench shell (nav tree, palette...).
package javax.baja.workbench.sidebar;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbPlugin;

public class BWbSideBar
  extends BWbPlugin
{
  public BWbSideBar() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbSideBar.class);
}
