// Stand-in for the host framework: the commands of a manager and what they do: New makes
// components of a chosen type, Edit edits the selected ones, Delete removes them, Discover turns
// on learn mode, Add and Match make or update components from the selected discoveries.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BToggleButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

public class MgrController
{
  /** Command flags: the menu bar, the tool bar, the action bar below the table. */
  static final int MENU_BAR = 1, TOOL_BAR = 2, ACTION_BAR = 4;

  public MgrController(BAbstractManager manager)
  {
    this.manager = manager;
    newFolder = new MgrCommand(manager, "New Folder") { public CommandArtifact doInvoke() throws Exception { return doNewFolder(null); } };
    newCommand = new MgrCommand(manager, "New") { public CommandArtifact doInvoke() throws Exception { return doNew(null); } };
    edit = new MgrCommand(manager, "Edit") { public CommandArtifact doInvoke() throws Exception { return doEdit(null); } };
    delete = new MgrCommand(manager, "Delete") { public CommandArtifact doInvoke() throws Exception { return doDelete((Context)null); } };
    learnMode = new MgrToggleCommand(manager, "Learn Mode")
    {
      public void setSelected(boolean selected) { super.setSelected(selected); manager.layoutLearn(); }
    };
    discover = new MgrCommand(manager, "Discover") { public CommandArtifact doInvoke() throws Exception { return doDiscover(null); } };
    cancel = new MgrCommand(manager, "Cancel") { public CommandArtifact doInvoke() throws Exception { return doCancel(null); } };
    add = new MgrCommand(manager, "Add") { public CommandArtifact doInvoke() throws Exception { return doAdd(null); } };
    match = new MgrCommand(manager, "Match") { public CommandArtifact doInvoke() throws Exception { return doMatch(null); } };
  }

  public BAbstractManager getManager() { return manager; }

  /** The manager's table. */
  public BMgrTable getTable() { return manager.getModel().getTable(); }

////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////

  /** A command of a manager, shown on the bars its flags name. */
  public interface IMgrCommand
  {
    String getLabel();
    int getFlags();
    void setFlags(int flags);
    boolean isEnabled();
    void setEnabled(boolean enabled);
    CommandArtifact invoke();
  }

  public static class MgrCommand
    extends Command
    implements IMgrCommand
  {
    public MgrCommand(BWidget owner, String label) { super(owner, label); setFlags(MENU_BAR | TOOL_BAR | ACTION_BAR); }
    public MgrCommand(BWidget owner, Lexicon lex, String keyBase) { super(owner, lex, keyBase); setFlags(MENU_BAR | TOOL_BAR | ACTION_BAR); }
    public MgrCommand(BWidget owner, UiLexicon lex, String keyBase) { this(owner, lex.getLexicon(), keyBase); }
  }

  public static class MgrToggleCommand
    extends ToggleCommand
    implements IMgrCommand
  {
    public MgrToggleCommand(BWidget owner, String label) { super(owner, label); setFlags(MENU_BAR | TOOL_BAR | ACTION_BAR); }
  }

  /** The commands, made once. */
  public IMgrCommand[] getCommands()
  {
    if (commands == null) commands = makeCommands();
    return commands;
  }

  protected IMgrCommand[] makeCommands()
  {
    List<IMgrCommand> list = new ArrayList<>();
    if (manager.getModel().getFolderType() != null) list.add(newFolder);
    list.addAll(Arrays.asList(newCommand, edit, delete));
    if (manager.getLearn() != null) list.addAll(Arrays.asList(learnMode, discover, cancel, add, match));
    return append(list.toArray(new IMgrCommand[0]), makeTagCommands());
  }

  /** The tag commands; none here. */
  protected IMgrCommand[] makeTagCommands() { return new IMgrCommand[0]; }

  protected static IMgrCommand[] append(IMgrCommand[] a, IMgrCommand[] b)
  {
    IMgrCommand[] r = Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, r, a.length, b.length);
    return r;
  }

  /** The bar of buttons below the table: the commands flagged for it. */
  public BWidget makeActionBar() { return makeActionPane(getCommands()); }

  public BWidget makeActionPane(IMgrCommand[] commands)
  {
    BFlowPane pane = new BFlowPane();
    for (IMgrCommand c : commands)
    {
      if ((c.getFlags() & ACTION_BAR) == 0) continue;
      BAbstractButton b = c instanceof ToggleCommand ? new BToggleButton((ToggleCommand)c) : new BButton((Command)c);
      pane.add(null, b);
    }
    return pane;
  }

  /** Enables the commands by the selection and the discovery job. */
  public void updateCommands()
  {
    int selected = getSelectedRows().length;
    MgrModel model = manager.getModel();
    newFolder.setEnabled(model.getFolderType() != null);
    edit.setEnabled(selected > 0);
    delete.setEnabled(selected > 0);
    MgrLearn learn = manager.getLearn();
    if (learn == null) return;
    BJob job = learn.getJob();
    boolean running = job != null && job.getJobState().isRunning();
    discover.setEnabled(!running);
    cancel.setEnabled(running);
    int discoveries = learn.getTable().getSelection().getRows().length;
    add.setEnabled(discoveries > 0);
    match.setEnabled(discoveries == 1 && selected == 1);
  }

////////////////////////////////////////////////////////////////
// Selection
////////////////////////////////////////////////////////////////

  public int[] getSelectedRows() { return getTable().getSelection().getRows(); }

  public BComponent[] getSelectedComponents() { return getTable().getSelectedComponents(); }

  public BComponent[] getSelectedComponentsWithoutFolders()
  {
    Type folder = manager.getModel().getFolderType();
    List<BComponent> list = new ArrayList<>();
    for (BComponent c : getSelectedComponents()) if (folder == null || !c.getType().is(folder)) list.add(c);
    return list.toArray(new BComponent[0]);
  }

  /** Whether the rows are the matching components of all the folder's descendants. */
  public boolean isAllDescendants() { return false; }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  public MgrEdit makeEdit(String label) { return new MgrEdit(manager, label); }

  /** Asks for a type and a count (the dialog returns with the first type and one), makes the
   *  new components and opens the edit dialog on them. */
  public CommandArtifact doNew(Context cx) throws Exception
  {
    MgrTypeInfo[] types = manager.getModel().getNewTypes();
    if (types.length == 0) return null;
    BListDropDown typeList = new BListDropDown();
    for (MgrTypeInfo t : types) typeList.getList().addItem(t.getDisplayName());
    typeList.setSelectedIndex(0);
    BTextField count = new BTextField("1");
    BGridPane pane = new BGridPane(2);
    pane.add(null, new javax.baja.ui.BLabel("Type"));
    pane.add(null, typeList);
    pane.add(null, new javax.baja.ui.BLabel("Count"));
    pane.add(null, count);
    if (BDialog.open(manager, newCommand.getLabel(), pane, BDialog.OK) != BDialog.OK) return null;
    MgrTypeInfo type = types[Math.max(0, typeList.getSelectedIndex())];
    MgrEdit edit = makeEdit(newCommand.getLabel());
    int n = Integer.parseInt(count.getText().trim());
    for (int i = 0; i < n; i++) edit.addRow(manager.getModel().newInstance(type), null);
    return edit.open();
  }

  /** Opens the edit dialog on the selected components. */
  public CommandArtifact doEdit(Context cx) throws Exception
  {
    BComponent[] sel = getSelectedComponents();
    if (sel.length == 0) return null;
    MgrEdit edit = makeEdit(this.edit.getLabel());
    for (BComponent c : sel) edit.addRow(c, null);
    return edit.open();
  }

  /** Removes the selected components. */
  public CommandArtifact doDelete(Context cx) throws Exception
  {
    for (BComponent c : getSelectedComponents())
      if (c.getParentComponent() != null) c.getParentComponent().remove(c.getPropertyInParent(), cx);
    manager.getModel().reload();
    return null;
  }

  /** Adds a new folder to the manager's folder. */
  public CommandArtifact doNewFolder(Context cx) throws Exception
  {
    Type type = manager.getModel().getFolderType();
    BComponent target = manager.getModel().getTarget();
    if (type == null || target == null) return null;
    target.add(null, (BComponent)type.getInstance(), 0, cx);
    manager.getModel().reload();
    return null;
  }

  /** Turns on learn mode; the manager's own controller submits the discovery job. */
  public CommandArtifact doDiscover(Context cx) throws Exception
  {
    learnMode.setSelected(true);
    return null;
  }

  /** Cancels the discovery job. */
  public CommandArtifact doCancel(Context cx) throws Exception
  {
    BJob job = manager.getLearn() == null ? null : manager.getLearn().getJob();
    if (job != null && job.getJobState().isRunning()) job.cancel();
    return null;
  }

  /** Makes new components of the selected discoveries and opens the edit dialog on them. */
  public CommandArtifact doAdd(Context cx) throws Exception
  {
    MgrLearn learn = manager.getLearn();
    if (learn == null) return null;
    MgrEdit edit = makeEdit(add.getLabel());
    BMgrTable table = learn.getTable();
    for (int r : table.getSelection().getRows())
    {
      Object discovery = table.getModel().getSubject(r);
      MgrTypeInfo[] types = learn.toTypes(discovery);
      if (types == null || types.length == 0) continue;
      MgrEditRow row = edit.addRow(manager.getModel().newInstance(types[0]), discovery);
      learn.toRow(discovery, row);
    }
    return edit.open();
  }

  /** Updates the selected component from the selected discovery. */
  public CommandArtifact doMatch(Context cx) throws Exception
  {
    MgrLearn learn = manager.getLearn();
    BComponent[] sel = getSelectedComponents();
    if (learn == null || sel.length != 1 || learn.getTable().getSelection().getRows().length != 1) return null;
    Object discovery = learn.getTable().getModel().getSubject(learn.getTable().getSelection().getRow());
    MgrEdit edit = makeEdit(match.getLabel());
    MgrEditRow row = edit.addRow(sel[0], discovery);
    learn.toRow(discovery, row);
    return edit.open();
  }

  /** Something was dropped on a table: nothing is dragged in the stand-in. */
  public CommandArtifact drop(BMgrTable table, TransferContext cx) throws Exception { return null; }

  /** A double click on a row goes to the row's component. */
  public void cellDoubleClicked(BMgrTable table, BMouseEvent event, int row, int col)
  {
    BComponent c = table.getComponentAt(row);
    BWbShell shell = manager.getWbShell();
    if (c != null && shell != null) shell.hyperlink(c.getNavOrd());
  }

  private final BAbstractManager manager;
  private IMgrCommand[] commands;
  public final MgrCommand newFolder, newCommand, edit, delete, discover, cancel, add, match;
  public final MgrToggleCommand learnMode;
}
