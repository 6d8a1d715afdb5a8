// Stand-in for the host framework: a check box.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCheckBox
  extends BToggleButton
{
  public BCheckBox() {}
  public BCheckBox(String text) { super(text); }
  public BCheckBox(String text, boolean selected) { super(text, selected); }
  public BCheckBox(ToggleCommand command) { super(command); }
  public BCheckBox(ToggleCommand command, boolean useIcon, boolean useLabel) { super(command, useIcon, useLabel); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCheckBox.class);
}
