package com.tridium.gx.ux.baja;

import com.tridium.gx.ux.BGxJsBuild;

import javax.baja.bajascript.BBajaScriptTypeExt;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIOffline;
import javax.baja.web.js.JsInfo;

/**
 * BInsetsTypeExt supplies the BajaScript type extension for Insets.
 * 
 */
@NiagaraType(agent = @AgentOn(types = "gx:Insets"))
@NiagaraSingleton
public final class BInsetsTypeExt extends BBajaScriptTypeExt implements BIOffline
{

////////////////////////////////////////////////////////////////
// Singleton
////////////////////////////////////////////////////////////////

  @Generated public static final BInsetsTypeExt INSTANCE = new BInsetsTypeExt();

  @Generated @Override
  public Type getType() { return TYPE; }
  @Generated public static final Type TYPE = Sys.loadType(BInsetsTypeExt.class);

  private BInsetsTypeExt() {}

////////////////////////////////////////////////////////////////
// BBajaScriptTypeExt
////////////////////////////////////////////////////////////////

  public JsInfo getTypeExtJs(Context cx) { return jsInfo; }
  private static final JsInfo jsInfo = 
    JsInfo.make(BOrd.make("module://gx/rc/baja/Insets.js"), 
                BGxJsBuild.TYPE);

}
