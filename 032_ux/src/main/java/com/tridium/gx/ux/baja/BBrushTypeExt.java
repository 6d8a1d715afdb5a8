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
 * BBrushTypeExt supplies the BajaScript type extension for Brush.
 * 
 */
@NiagaraType(agent = @AgentOn(types = "gx:Brush"))
@NiagaraSingleton
public final class BBrushTypeExt extends BBajaScriptTypeExt implements BIOffline
{

////////////////////////////////////////////////////////////////
// Singleton
////////////////////////////////////////////////////////////////

  @Generated public static final BBrushTypeExt INSTANCE = new BBrushTypeExt();

  @Generated @Override
  public Type getType() { return TYPE; }
  @Generated public static final Type TYPE = Sys.loadType(BBrushTypeExt.class);

  private BBrushTypeExt() {}

////////////////////////////////////////////////////////////////
// BBajaScriptTypeExt
////////////////////////////////////////////////////////////////

  public JsInfo getTypeExtJs(Context cx) { return jsInfo; }
  private static final JsInfo jsInfo = 
    JsInfo.make(BOrd.make("module://gx/rc/baja/Brush.js"), 
                BGxJsBuild.TYPE);

}
