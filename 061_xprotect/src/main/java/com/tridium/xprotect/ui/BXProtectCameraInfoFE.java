package com.tridium.xprotect.ui;

import com.tridium.nvideo.datatypes.BVideoCameraInfo;
import com.tridium.nvideo.ui.BVideoCameraInfoFE;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(agent = @AgentOn( types = { "xprotect:XProtectCameraInfo" }))
public class BXProtectCameraInfoFE
  extends BVideoCameraInfoFE
{
  protected void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    loadedValue = (BVideoCameraInfo)value;
    super.doLoadValue(value, cx);
  }

  protected void updateEnabledFlagOnCheckboxes() {
    super.updateEnabledFlagOnCheckboxes();
    supportsStorePreset.setEnabled(false);
    supportsStorePreset.setSelected(false);
    supportsIris.setEnabled(false);
    supportsIris.setSelected(false);
    supportsFocus.setEnabled(false);
    supportsFocus.setSelected(false);
  }

  BVideoCameraInfo loadedValue;

  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectCameraInfoFE.class);
}
