// Stand-in for the host framework: a dialog with a content widget and option buttons (BDialog's
// OK, CANCEL, YES, NO); close(button) sets the result. Opened, it answers as the static dialogs do.
package com.tridium.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

public class BOptionDialog
  extends BDialog
{
  public BOptionDialog() {}
  public BOptionDialog(BWidget owner, String title, BWidget content, int buttons, BImage icon, Object defaultButton)
  {
    super(owner, title, true, content);
    this.buttons = buttons;
  }

  public int getButtons() { return buttons; }

  /** Opens the dialog; without a user the answer is BDialog's (see BDialog.setAnswer). */
  public void open()
  {
    super.open();
    if (result == 0) result = BDialog.open(getOwner(), getTitle(), getContent(), buttons);
  }

  public void close(int result)
  {
    this.result = result;
    close();
  }

  public int getResult() { return result; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOptionDialog.class);

  private int buttons = OK_CANCEL;
  private int result;
}
