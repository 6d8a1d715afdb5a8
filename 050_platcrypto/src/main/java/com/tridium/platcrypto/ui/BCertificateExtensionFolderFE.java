package com.tridium.platcrypto.ui;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BCertificateExtensionFolderFE edits which extensions of a request the signed certificate
 * includes: a check box per extension, enabled where its include flag is not read-only.
 */
@NiagaraType
public class BCertificateExtensionFolderFE
  extends BWbFieldEditor
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCertificateExtensionFolderFE.class);

  public BCertificateExtensionFolderFE() {}

  /** Disables the editor and its check boxes: the extensions cannot be edited here. */
  public void disable()
  {
    // The flag is kept so that check boxes built by a later doLoadValue are disabled as well.
    disabled = true;
    setEnabled(false);
    for (BCheckBox box : boxes) box.setEnabled(false);
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    BGridPane pane = new BGridPane(1);
    // Cleared on each load so that boxes.get(i) stays the box for extensions[i]; doSaveValue
    // depends on that.
    boxes.clear();
    extensions = ((BCertificateExtensionFolder)value).getChildren(BCertificateExtension.class);
    for (BCertificateExtension e : extensions)
    {
      BCheckBox box = new BCheckBox(e.getIdentifier() + (e.getCritical() ? " (critical)" : ""), e.getInclude());
      // A box is editable only when the editor is neither disabled nor read-only, and the
      // extension's include slot is not READONLY.
      box.setEnabled(!disabled && !isReadonly() && (e.getFlags(BCertificateExtension.include) & Flags.READONLY) == 0);
      // Ticking a box marks the editor modified.
      linkTo(null, box, BAbstractButton.actionPerformed, setModified);
      pane.add(null, box);
      boxes.add(box);
    }
    setContent(pane);
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    // Extensions whose include is read-only are left as they are, whatever their box shows. The
    // folder is changed in place and returned.
    for (int i = 0; i < extensions.length; i++)
      if ((extensions[i].getFlags(BCertificateExtension.include) & Flags.READONLY) == 0)
        extensions[i].setInclude(boxes.get(i).isSelected());
    return value;
  }

  private final List<BCheckBox> boxes = new ArrayList<>();
  private BCertificateExtension[] extensions = new BCertificateExtension[0];
  private boolean disabled;
}
