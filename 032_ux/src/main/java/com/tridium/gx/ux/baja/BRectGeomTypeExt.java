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

@NiagaraType(agent = @AgentOn(types = { "gx:RectGeom" }))
@NiagaraSingleton
public class BRectGeomTypeExt extends BBajaScriptTypeExt implements BIOffline
{

//region Singleton

  /**
   * Singleton instance of {@link BRectGeomTypeExt}.
   */
  @Generated
  public static final BRectGeomTypeExt INSTANCE = new BRectGeomTypeExt();
//endregion Singleton

//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BRectGeomTypeExt.class);

//endregion Type

//region Constructors

  /**
   * Protected No-arg constructor.
   */
  protected BRectGeomTypeExt() 
  {
  }

//endregion Constructors
  @Override
  public JsInfo getTypeExtJs(Context cx)
  {
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = JsInfo.make(
      BOrd.make("module://gx/rc/baja/RectGeom.js"),
      BGxJsBuild.TYPE);
}
