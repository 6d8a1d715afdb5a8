// Stand-in for the host framework: a push button.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BButton
  extends BAbstractButton
{
  public BButton() {}
  public BButton(String text) { super(text); }
  public BButton(String text, BImage image) { super(text, image); }
  public BButton(BImage image) { super(null, image); }
  public BButton(Command command) { super(command); }
  public BButton(Command command, boolean useIcon, boolean useLabel) { super(command, useIcon, useLabel); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButton.class);
}
