// Stand-in for the host framework: a view of an object in the workbench shell. The shell builds
// it from the agents registered on the object's type, loads the object and activates it.
package javax.baja.workbench.view;

import javax.baja.agent.AgentInfo;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.menu.BIMenu;
import javax.baja.ui.toolbar.BIToolBar;
import javax.baja.workbench.BWbEditor;

public class BWbView
  extends BWbEditor
{
  public BWbView() {}

  /** Called when the view becomes the shell's active view. */
  public void activated() {}
  /** Called when the view stops being the shell's active view. */
  public void deactivated() {}

  /** The menus the view adds to the shell's menu bar; none by default. */
  public BIMenu[] getViewMenus() { return null; }
  /** The tool bar the view adds to the shell's; none by default. */
  public BIToolBar getViewToolBar() { return null; }

  /** A component event the view is told of. */
  public void processComponentEvent(BComponentEvent event) {}

  /** The widget the shell's cut, copy, paste and delete commands act on. */
  public BWidget getTransferWidget() { return transferWidget; }
  public void setTransferWidget(BWidget widget) { transferWidget = widget; }

  /** The first view registered on the object's type (or a super type or interface), or null. */
  public static BWbView makeView(BObject target)
  {
    for (AgentInfo a : target.getType().getTypeInfo().getAgents())
    {
      BObject agent;
      try { agent = a.getInstance(); }
      catch (RuntimeException e) { continue; }
      if (agent instanceof BWbView) return (BWbView)agent;
    }
    return null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbView.class);

  private BWidget transferWidget;
}
