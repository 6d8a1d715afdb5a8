// Stand-in for the host framework: the bar of a workbench shell that shows the active ord.
package javax.baja.workbench;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BEdgePane;

public class BWbLocatorBar
  extends BEdgePane
{
  public BWbLocatorBar(BWbShell shell) { this.shell = shell; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbLocatorBar.class);

  private BWbShell shell;
}
