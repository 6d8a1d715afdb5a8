package com.tridium.platform.ui.util;

import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.BImage;
import javax.baja.ui.BAccelerator;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;

/**
 * A command of a BCommandDialog button. Its result is what the dialog
 * reports when the command closes it (BDialog.OK, CANCEL, YES, NO or
 * BCommandDialog.CLOSE, or a code of the caller's own).
 */
public class DialogCommand
  extends Command
{
  public DialogCommand(BWidget owner, int result, String label, BImage icon,
                       BAccelerator accelerator, String description)
  {
    super(owner, label, icon, accelerator, description);
    this.result = result;
  }

  /**
   * The commands for a set of BDialog button bits, in the order
   * OK, YES, NO, CANCEL, CLOSE.
   */
  public static DialogCommand[] make(BWidget owner, int buttons)
  {
    List<DialogCommand> list = new ArrayList<>();
    // RESULTS and KEYS are parallel: index i pairs a result bit with its lexicon key. The array
    // order fixes the button order.
    for (int i = 0; i < RESULTS.length; i++)
      if ((buttons & RESULTS[i]) != 0)
        list.add(new DialogCommand(owner, RESULTS[i], UiLexicon.bajaui().getText(KEYS[i]), null, null, null));
    return list.toArray(new DialogCommand[0]);
  }

  public static DialogCommand makeCancel(BWidget owner)
  {
    // This takes the first command made for the CANCEL bits; it throws if none is made.
    return make(owner, BDialog.CANCEL)[0];
  }

  public int getResult() { return result; }

  public BCommandDialog getDialog() { return dialog; }
  public void setDialog(BCommandDialog dialog) { this.dialog = dialog; }

  /** Closes the dialog with this command's result. */
  public CommandArtifact doInvoke()
    throws Exception
  {
    // With no dialog set, invoking does nothing. The dialog must be set before its buttons are
    // used.
    if (dialog != null)
      dialog.close(this);
    return null;
  }

  private static final int[] RESULTS = { BDialog.OK, BDialog.YES, BDialog.NO, BDialog.CANCEL, BCommandDialog.CLOSE };
  private static final String[] KEYS = { "dialog.ok", "dialog.yes", "dialog.no", "dialog.cancel", "dialog.close" };

  private final int result;
  private BCommandDialog dialog;
}
