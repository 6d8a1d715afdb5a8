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

@NiagaraType(agent = @AgentOn(types = { "gx:PolygonGeom" }))
@NiagaraSingleton
public class BPolygonGeomTypeExt extends BBajaScriptTypeExt implements BIOffline
{

//region Singleton

  /**
   * Singleton instance of {@link BPolygonGeomTypeExt}.
   */
  @Generated
  public static final BPolygonGeomTypeExt INSTANCE = new BPolygonGeomTypeExt();
//endregion Singleton

//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BPolygonGeomTypeExt.class);

//endregion Type

//region Constructors

  /**
   * Protected No-arg constructor.
   */
  protected BPolygonGeomTypeExt() 
  {
  }

//endregion Constructors
  @Override
  public JsInfo getTypeExtJs(Context cx)
  {
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = JsInfo.make(
      BOrd.make("module://gx/rc/baja/PolygonGeom.js"),
      BGxJsBuild.TYPE);
}
