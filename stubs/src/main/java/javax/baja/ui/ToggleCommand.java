// Stand-in for the host framework: a command with a selected state (check boxes, radio buttons);
// invoking it flips the state.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.BModule;
import javax.baja.util.Lexicon;

public class ToggleCommand
  extends Command
{
  public ToggleCommand(BWidget owner, String label) { super(owner, label); }
  public ToggleCommand(BWidget owner, String label, boolean toggleSelected) { super(owner, label); this.toggleSelected = toggleSelected; }
  public ToggleCommand(BWidget owner, String label, BImage icon, BAccelerator accelerator, String description) { super(owner, label, icon, accelerator, description); }
  public ToggleCommand(BWidget owner, Lexicon lex, String keyBase) { super(owner, lex, keyBase); }
  public ToggleCommand(BWidget owner, BModule module, String keyBase) { super(owner, module, keyBase); }

  public boolean isSelected() { return toggleSelected; }

  public void setSelected(boolean toggleSelected)
  {
    this.toggleSelected = toggleSelected;
    if (toggleSelected && toggleGroup != null) toggleGroup.select(this);
  }

  /** Flips the toggleSelected state (a grouped command only becomes toggleSelected). */
  public CommandArtifact doInvoke() throws Exception
  {
    setSelected(toggleGroup != null || !toggleSelected);
    return null;
  }

  public ToggleCommandGroup<?> getGroup() { return toggleGroup; }

  boolean toggleSelected;
  ToggleCommandGroup<?> toggleGroup;
}
