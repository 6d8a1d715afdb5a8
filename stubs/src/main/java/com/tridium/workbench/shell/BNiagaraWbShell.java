// Stand-in for the host framework: the standard workbench window: its console, its shared
// commands (delete acts on the active view's transfer widget) and its pane of view tabs.
package com.tridium.workbench.shell;

import java.lang.reflect.Method;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbView;

import com.tridium.workbench.console.BConsole;

public class BNiagaraWbShell
  extends BWbShell
{
  public BNiagaraWbShell() {}

  /** The console, made on first use. */
  public synchronized BConsole openConsole()
  {
    if (console == null) console = new BConsole();
    return console;
  }

  /** The active tab: the active view. */
  public BWidget tab() { return getContent(); }

  /** The pane of tabs; a tab's title follows its view (nothing is painted). */
  public final class TabPane
  {
    public void update(BWidget tab) {}
  }

  /** The shell's commands that act on the active view. */
  public final class Commands
  {
    public final Command delete = new Command(BNiagaraWbShell.this, "Delete")
    {
      public CommandArtifact doInvoke() throws Exception
      {
        BWidget w = getContent() instanceof BWbView ? ((BWbView)getContent()).getTransferWidget() : null;
        if (w instanceof BTransferWidget) return ((BTransferWidget)w).doDelete();
        Method m = w == null ? null : w.getClass().getMethod("doDelete");
        return m == null ? null : (CommandArtifact)m.invoke(w);
      }
    };
  }

  public final TabPane pane = new TabPane();
  public final Commands commands = new Commands();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraWbShell.class);

  private BConsole console;
}
