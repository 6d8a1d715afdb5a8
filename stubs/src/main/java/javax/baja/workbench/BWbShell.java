// Stand-in for the host framework: the workbench window. It keeps the active ord and its view:
// hyperlink resolves an ord, builds the view registered on the target's type (or the one the
// ord names with view:), loads it and makes it the content. Nothing is painted.
package javax.baja.workbench;

import java.util.ArrayList;
import java.util.List;

import javax.baja.fox.BFoxProxySession;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.workbench.view.BWbView;

public class BWbShell
  extends BWidgetShell
{
  public BWbShell() {}

  /** The workbench shell a widget is in, or null. */
  public static BWbShell getWbShell(BWidget widget)
  {
    for (BWidget w = widget; w != null; w = w.getParentWidget())
    {
      if (w instanceof BWbShell) return (BWbShell)w;
      if (w instanceof BDialog && ((BDialog)w).getOwner() != null) return getWbShell(((BDialog)w).getOwner());
    }
    return null;
  }

////////////////////////////////////////////////////////////////
// Hyperlink
////////////////////////////////////////////////////////////////

  public void hyperlink(BOrd ord) { hyperlink(new HyperlinkInfo(ord)); }

  /**
   * Resolves the ord, loads the view registered on the target and makes it the active one. As in
   * the workbench, a failure (an ord that does not resolve, a target without a view) is shown to
   * the user (an error dialog) and the active view stays.
   */
  public void hyperlink(HyperlinkInfo info)
  {
    try
    {
      go(info.getOrd(), true);
    }
    catch (RuntimeException e)
    {
      BDialog.error(this, "Cannot open " + info.getOrd(), e);
    }
  }

  /** Goes back to the ord visited before the active one. */
  public void back()
  {
    if (back.isEmpty()) return;
    go(back.remove(back.size() - 1), false);
  }

  private void go(BOrd ord, boolean record)
  {
    OrdTarget target = ord.resolve();
    BWbView view = BWbView.makeView(target.get());
    if (view == null) throw new IllegalArgumentException("no view is registered on " + target.get().getType());
    if (activeView != null) activeView.deactivated();
    if (record && !activeOrd.isNull()) back.add(activeOrd);
    activeOrd = ord;
    activeTarget = target;
    activeView = view;
    setContent(view);
    view.loadValue(target.get());
    view.activated();
    for (ActivityListener l : listeners.toArray(new ActivityListener[0])) l.activity();
  }

  public BOrd getActiveOrd() { return activeOrd; }

  /** Makes the ord the active one, for a view that was loaded without hyperlink (the launcher's). */
  public void setActiveOrd(BOrd ord) { activeOrd = ord; }
  public OrdTarget getActiveOrdTarget() { return activeTarget != null || activeOrd.isNull() ? activeTarget : activeOrd.resolve(); }

  /** Reloads the active view from its ord. */
  private void refresh()
  {
    if (activeView != null) activeView.loadValue(activeOrd.resolve().get());
  }

  /** Saves the active view. */
  private void save() throws Exception
  {
    if (activeView != null) activeView.saveValue();
  }

  public Command getRefreshCommand() { return refreshCommand; }
  public Command getSaveCommand() { return saveCommand; }

////////////////////////////////////////////////////////////////
// Status
////////////////////////////////////////////////////////////////

  public void enterBusy() { busy++; }
  public void exitBusy() { if (busy > 0) busy--; }

  public void showStatus(String status) { this.status = status; }

  /** A session warns that it will time out: the user is asked whether to stay connected (the
   *  dialog returns No unless a test set another answer). */
  public boolean notifyTimeout(BWidget owner, BFoxProxySession session)
  {
    return BDialog.confirm(owner, "Session timeout", "Stay connected to " + session.getNavName() + "?") == BDialog.YES;
  }

  /** Brings the tree of open sessions up to date (no tree is shown). */
  public void syncTree() {}

////////////////////////////////////////////////////////////////
// Activity
////////////////////////////////////////////////////////////////

  /** Told of each user activity in the shell (here: each navigation). */
  public interface ActivityListener
  {
    void activity();
  }

  public void addActivityListener(ActivityListener l) { if (!listeners.contains(l)) listeners.add(l); }
  public void removeActivityListener(ActivityListener l) { listeners.remove(l); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbShell.class);

  private final Command refreshCommand = new Command(this, "Refresh")
  {
    public CommandArtifact doInvoke() { refresh(); return null; }
  };
  private final Command saveCommand = new Command(this, "Save")
  {
    public CommandArtifact doInvoke() throws Exception
    {
      try { save(); }
      catch (CannotSaveException e) { if (!e.isSilent()) throw e; }
      return null;
    }
  };

  private final List<ActivityListener> listeners = new ArrayList<>();
  private final List<BOrd> back = new ArrayList<>();
  private BOrd activeOrd = BOrd.NULL;
  private OrdTarget activeTarget;
  private BWbView activeView;
  private int busy;
  private String status;
}
