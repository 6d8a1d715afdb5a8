// Stand-in for the host framework: a button with a selected state, kept by a toggle command
// (its own one unless one is given); a click flips it.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BToggleButton
  extends BAbstractButton
{
  public BToggleButton() { this(""); }
  public BToggleButton(String text) { this(text, false); }
  public BToggleButton(String text, boolean selected)
  {
    super(text);
    super.setCommand(new ToggleCommand(this, text, selected), false, false);
  }
  public BToggleButton(String text, BImage image) { this(text); setImage(image); }
  public BToggleButton(ToggleCommand command) { super(command); }
  public BToggleButton(ToggleCommand command, boolean useIcon, boolean useLabel) { super(command, useIcon, useLabel); }

  /** Puts the button's own toggle command into a group. */
  public BToggleButton(ToggleCommandGroup<ToggleCommand> group, String text, boolean selected)
  {
    this(text, false);
    group.add(getToggleCommand());
    setSelected(selected);
  }

  public ToggleCommand getToggleCommand() { return (ToggleCommand)getCommand(); }

  public void setCommand(Command command, boolean useIcon, boolean useLabel)
  {
    super.setCommand(command instanceof ToggleCommand ? command : new ToggleCommand(this, getText()), useIcon, useLabel);
  }

  public boolean isSelected() { return getToggleCommand().isSelected(); }
  public boolean getSelected() { return isSelected(); }
  public void setSelected(boolean v) { getToggleCommand().setSelected(v); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BToggleButton.class);
}
