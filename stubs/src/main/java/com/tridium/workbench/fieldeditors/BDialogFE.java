// Stand-in for the host framework: a field editor whose value is edited in a dialog that its
// edit button opens (doEditPressed).
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BDialogFE
  extends BWbFieldEditor
{
  public BDialogFE() {}

  /** The button that opens the editing dialog. */
  public BButton getEditButton() { return editButton; }

  /** Opens the editing dialog. */
  public void doEditPressed() {}

  protected void doSetReadonly(boolean readonly) { editButton.setEnabled(!readonly); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDialogFE.class);

  private final BButton editButton = new BButton(new Command(this, "...")
  {
    public CommandArtifact doInvoke() { doEditPressed(); return null; }
  });
}
