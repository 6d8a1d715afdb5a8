// Stand-in for the host framework: a radio button; its toggle command is one of a group.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRadioButton
  extends BToggleButton
{
  public BRadioButton() {}
  public BRadioButton(String text) { super(text); }
  public BRadioButton(String text, boolean selected) { super(text, selected); }
  public BRadioButton(ToggleCommand command) { super(command); }
  public BRadioButton(ToggleCommand command, boolean useIcon, boolean useLabel) { super(command, useIcon, useLabel); }
  public BRadioButton(ToggleCommandGroup<ToggleCommand> group, String text, boolean selected) { super(group, text, selected); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRadioButton.class);
}
