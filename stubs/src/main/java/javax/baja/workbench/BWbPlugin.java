// Stand-in for the host framework: the base of the workbench's plug-in widgets (views, editors):
// a pane with one content widget that tells when the user modified what it shows.
package javax.baja.workbench;

import javax.baja.sys.Action;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BPane;

public class BWbPlugin
  extends BPane
{
  public static final Property content = newProperty(0, new BNullWidget(), null);
  /** Fired when the user modified the plug-in. */
  public static final Topic pluginModified = newTopic(0, BWidgetEvent.TYPE, null);
  /** Marks the plug-in modified (a link target for the modified topics of child editors). */
  public static final Action setModified = newAction(0, null);

  public BWbPlugin() {}

  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v == null ? new BNullWidget() : v, null); }

  public void setModified() { invoke(setModified, null, null); }
  public void doSetModified()
  {
    if (modified) return;
    modified = true;
    fire(pluginModified, new BWidgetEvent(BWidgetEvent.MODIFIED, this), null);
  }

  public boolean isModified() { return modified; }
  public void clearModified() { modified = false; }

  /** Shows the shell busy while work runs (no cursor is painted). */
  public void enterBusy() { if (getWbShell() != null) getWbShell().enterBusy(); }
  public void exitBusy() { if (getWbShell() != null) getWbShell().exitBusy(); }

  /** The workbench shell this plug-in is in, or null. */
  public BWbShell getWbShell() { return BWbShell.getWbShell(this); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbPlugin.class);

  private boolean modified;
}
