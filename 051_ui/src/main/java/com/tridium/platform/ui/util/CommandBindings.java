package com.tridium.platform.ui.util;

import java.util.ArrayList;
import java.util.List;

import javax.baja.ui.Command;
import javax.baja.ui.event.BMouseEvent;

/**
 * CommandBindings binds commands to a table: each command is enabled or
 * disabled by its BCommandEnablePolicy as the table's selection changes,
 * and a double click runs the double-click command.
 */
public class CommandBindings
{
  /** Binds a command, enabled per the policy. */
  public void addCommand(Command command, BCommandEnablePolicy policy)
  {
    // commands and policies are parallel lists: the policy at index i governs the command at index
    // i, so both must always be added together.
    commands.add(command);
    policies.add(policy);
  }

  /** @return an array of all bound commands */
  public Command[] getCommands()
  {
    return commands.toArray(new Command[0]);
  }

  public Command getDoubleClickCommand() { return doubleClickCommand; }
  public void setDoubleClickCommand(Command command) { doubleClickCommand = command; }

  public Support getSupport() { return support; }
  public void setSupport(Support support) { this.support = support; }

  /**
   * Sets each command's enabled state by its policy for a selection of
   * the given number of rows; the support, if any, has the last word.
   */
  public void setCommandEnabledStates(int selectedRows)
  {
    // Only the count of selected rows decides each state; which rows are selected plays no part.
    for (int i = 0; i < commands.size(); i++)
    {
      boolean state = isEnabledBy(policies.get(i), selectedRows);
      // With a support set, the command's own setEnabled is not called here; the support has the
      // final say and may turn off a command its policy enables.
      if (support != null)
        support.setBoundCommandEnabled(commands.get(i), state);
      else
        commands.get(i).setEnabled(state);
    }
  }

  /** Whether a policy enables its command for a selection of the given number of rows. */
  public static boolean isEnabledBy(BCommandEnablePolicy policy, int selectedRows)
  {
    // With two rows selected, DOUBLE_SELECTION, MULTI_SELECTION and ANY_SELECTION enable, while
    // SINGLE_SELECTION and EMPTY disable. Any other ordinal always enables. A null policy throws
    // here.
    switch (policy.getOrdinal())
    {
      case BCommandEnablePolicy.EMPTY: return selectedRows == 0;
      case BCommandEnablePolicy.SINGLE_SELECTION: return selectedRows == 1;
      case BCommandEnablePolicy.DOUBLE_SELECTION: return selectedRows == 2;
      case BCommandEnablePolicy.MULTI_SELECTION: return selectedRows > 1;
      case BCommandEnablePolicy.ANY_SELECTION: return selectedRows > 0;
      default: return true;
    }
  }

  /**
   * Kept index-aligned with commands by addCommand.
   */
  private final List<Command> commands = new ArrayList<>();
  private final List<BCommandEnablePolicy> policies = new ArrayList<>();
  private Command doubleClickCommand;
  private Support support;

////////////////////////////////////////////////////////////////
// Support
////////////////////////////////////////////////////////////////

  /** The owner of the bindings, which decides a bound command's final enabled state. */
  public interface Support
  {
    void setBoundCommandEnabled(Command command, boolean bindingBasedState);
  }

////////////////////////////////////////////////////////////////
// Tables
////////////////////////////////////////////////////////////////

  /** A table controller whose double click runs the bindings' double-click command. */
  public static class TableController
    extends javax.baja.ui.table.TableController
  {
    /**
     * The default constructor gets bindings of its own, shared with no selection.
     */
    public TableController() { this(new CommandBindings()); }
    public TableController(CommandBindings bindings) { this.bindings = bindings; }

    public CommandBindings getCommandBindings() { return bindings; }

    protected void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
      // A double-click command replaces the default cell double-click handling.
      if (bindings.getDoubleClickCommand() != null)
        bindings.getDoubleClickCommand().invoke();
      else
        super.cellDoubleClicked(event, row, col);
    }

    private final CommandBindings bindings;
  }

  /** A table selection that sets the bound commands' enabled states on each change. */
  public static class TableSelection
    extends javax.baja.ui.table.TableSelection
  {
    public TableSelection(CommandBindings bindings) { this.bindings = bindings; }

    public CommandBindings getCommandBindings() { return bindings; }

    /**
     * The selected-row count is what every policy is tested against.
     */
    public void setCommandEnabledStates() { bindings.setCommandEnabledStates(getRowCount()); }

    /**
     * Each override changes the selection first, so the count read afterwards is the new one.
     */
    public void select(int from, int to) { super.select(from, to); setCommandEnabledStates(); }
    public void select(int[] rows) { super.select(rows); setCommandEnabledStates(); }
    public void selectAll() { super.selectAll(); setCommandEnabledStates(); }
    public void deselect(int row) { super.deselect(row); setCommandEnabledStates(); }
    public void deselectAll() { super.deselectAll(); setCommandEnabledStates(); }
    public void selectCell(int rowAnchor, int colAnchor, int rowLead, int colLead, boolean clear)
    {
      super.selectCell(rowAnchor, colAnchor, rowLead, colLead, clear);
      setCommandEnabledStates();
    }
    public void deselectCell(int row, int col) { super.deselectCell(row, col); setCommandEnabledStates(); }

    private final CommandBindings bindings;
  }

////////////////////////////////////////////////////////////////
// Tree tables
////////////////////////////////////////////////////////////////

  /** A tree table controller whose double click runs the double-click command, if any. */
  public static class TreeTableController
    extends javax.baja.ui.treetable.TreeTableController
  {
    public TreeTableController() { this(new CommandBindings()); }
    public TreeTableController(CommandBindings bindings) { this.bindings = bindings; }

    public CommandBindings getCommandBindings() { return bindings; }

    protected void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
      // A double-click command replaces the default cell double-click handling.
      if (bindings.getDoubleClickCommand() != null)
        bindings.getDoubleClickCommand().invoke();
      else
        super.cellDoubleClicked(event, row, col);
    }

    private final CommandBindings bindings;
  }

  /** A tree table selection that sets the bound commands' enabled states on each change. */
  public static class TreeTableSelection
    extends javax.baja.ui.treetable.TreeTableSelection
  {
    public TreeTableSelection(CommandBindings bindings) { this.bindings = bindings; }

    public CommandBindings getCommandBindings() { return bindings; }

    public void setCommandEnabledStates() { bindings.setCommandEnabledStates(getRowCount()); }

    /**
     * Each override changes the selection first, so the count read afterwards is the new one.
     */
    public void select(int from, int to) { super.select(from, to); setCommandEnabledStates(); }
    public void select(int[] rows) { super.select(rows); setCommandEnabledStates(); }
    public void selectAll() { super.selectAll(); setCommandEnabledStates(); }
    public void deselect(int row) { super.deselect(row); setCommandEnabledStates(); }
    public void deselectAll() { super.deselectAll(); setCommandEnabledStates(); }
    public void selectCell(int rowAnchor, int colAnchor, int rowLead, int colLead, boolean clear)
    {
      super.selectCell(rowAnchor, colAnchor, rowLead, colLead, clear);
      setCommandEnabledStates();
    }
    public void deselectCell(int row, int col) { super.deselectCell(row, col); setCommandEnabledStates(); }

    private final CommandBindings bindings;
  }
}
