// Stand-in for the host framework: a command that invokes an action of a component.
package javax.baja.ui.commands;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

public class InvokeActionCommand
  extends Command
{
  public InvokeActionCommand(BWidget owner, BComponent target, Action action)
  {
    super(owner, action.getName());
    this.target = target;
    this.action = action;
  }

  public BComponent getTarget() { return target; }
  public Action getAction() { return action; }

  /** Invokes the action with its default argument; the result is kept. */
  public CommandArtifact doInvoke() throws Exception
  {
    result = target.invoke(action, null);
    return null;
  }

  public BValue getResult() { return result; }

  private final BComponent target;
  private final Action action;
  private BValue result;
}
