// Stand-in for the host framework: toggle commands of which one is selected at a time.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

public class ToggleCommandGroup<T extends ToggleCommand>
{
  public ToggleCommandGroup() {}

  @SuppressWarnings("unchecked")
  public ToggleCommandGroup(T... commands) { for (T c : commands) add(c); }

  public void add(T command)
  {
    commands.add(command);
    command.toggleGroup = this;
    if (command.toggleSelected) selected(command);
  }

  public void remove(T command)
  {
    commands.remove(command);
    command.toggleGroup = null;
  }

  public List<T> getCommands() { return commands; }

  public T getSelected()
  {
    for (T c : commands) if (c.isSelected()) return c;
    return null;
  }

  /** Called when a command of the group becomes selected: deselects the others. */
  protected void selected(T command)
  {
    for (T c : commands) if (c != command) c.toggleSelected = false;
  }

  @SuppressWarnings("unchecked")
  void select(ToggleCommand command) { selected((T)command); }

  private final List<T> commands = new ArrayList<>();
}
