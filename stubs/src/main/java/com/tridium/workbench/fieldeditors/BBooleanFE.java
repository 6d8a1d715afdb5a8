// Stand-in for the host framework: the field editor of a boolean: a check box.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BCheckBox;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BBooleanFE
  extends BWbFieldEditor
{
  public BBooleanFE()
  {
    setContent(check);
    linkTo(null, check, BAbstractButton.actionPerformed, setModified);
    linkTo(null, check, BAbstractButton.actionPerformed, actionPerformed);
  }

  protected void doSetReadonly(boolean readonly) { check.setEnabled(!readonly); }

  protected void doLoadValue(BObject value, Context cx) { check.setSelected(((BBoolean)value).getBoolean()); }

  protected BObject doSaveValue(BObject value, Context cx) { return BBoolean.make(check.isSelected()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanFE.class);

  private final BCheckBox check = new BCheckBox();
}
