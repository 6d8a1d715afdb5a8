// Stand-in for the host framework: the field editor of a camera's supported controls, a check box for each.
package com.tridium.nvideo.ui;

import com.tridium.nvideo.datatypes.BVideoCameraInfo;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BVideoCameraInfoFE
  extends BWbFieldEditor
{
  public BVideoCameraInfoFE()
  {
    setContent(new BGridPane(new BWidget[] { supportsFocus, supportsIris, supportsStorePreset }));
  }

  protected void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    BVideoCameraInfo info = (BVideoCameraInfo)value;
    supportsFocus.setSelected(info.getSupportsFocus());
    supportsIris.setSelected(info.getSupportsIris());
    supportsStorePreset.setSelected(info.getSupportsStorePreset());
    updateEnabledFlagOnCheckboxes();
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    BVideoCameraInfo info = (BVideoCameraInfo)value;
    info.setSupportsFocus(supportsFocus.isSelected());
    info.setSupportsIris(supportsIris.isSelected());
    info.setSupportsStorePreset(supportsStorePreset.isSelected());
    return info;
  }

  protected void doSetReadonly(boolean readonly) { updateEnabledFlagOnCheckboxes(); }

  /** A check box can be changed unless the editor is read only. */
  protected void updateEnabledFlagOnCheckboxes()
  {
    supportsFocus.setEnabled(!isReadonly());
    supportsIris.setEnabled(!isReadonly());
    supportsStorePreset.setEnabled(!isReadonly());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoCameraInfoFE.class);

  protected BCheckBox supportsFocus = new BCheckBox("supportsFocus");
  protected BCheckBox supportsIris = new BCheckBox("supportsIris");
  protected BCheckBox supportsStorePreset = new BCheckBox("supportsStorePreset");
}
