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
 * BEllipseGeomTypeExt supplies the BajaScript type extension for EllipseGeom.
 * 
 */
@NiagaraType(agent = @AgentOn(types = { "gx:EllipseGeom" }))
@NiagaraSingleton
public class BEllipseGeomTypeExt extends BBajaScriptTypeExt implements BIOffline
{

////////////////////////////////////////////////////////////////
// Singleton
////////////////////////////////////////////////////////////////

  @Generated public static final BEllipseGeomTypeExt INSTANCE = new BEllipseGeomTypeExt();

  @Generated @Override
  public Type getType() { return TYPE; }
  @Generated public static final Type TYPE = Sys.loadType(BEllipseGeomTypeExt.class);

  protected BEllipseGeomTypeExt() {}

////////////////////////////////////////////////////////////////
// BBajaScriptTypeExt
////////////////////////////////////////////////////////////////

  public JsInfo getTypeExtJs(Context cx) { return JS_INFO; }
  
  private static final JsInfo JS_INFO =
    JsInfo.make(BOrd.make("module://gx/rc/baja/EllipseGeom.js"), 
                BGxJsBuild.TYPE);
}
