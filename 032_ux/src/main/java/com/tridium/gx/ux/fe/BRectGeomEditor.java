package com.tridium.gx.ux.fe;

import com.tridium.gx.ux.BGxJsBuild;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorCompact;
import javax.baja.web.BIFormFactorMini;
import javax.baja.web.BIOffline;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

@NiagaraType(agent = @AgentOn(types = { "gx:RectGeom" }))
@NiagaraSingleton
public class BRectGeomEditor extends BSingleton implements BIJavaScript,
  BIFormFactorMini,
  BIFormFactorCompact,
  BIOffline
{

//region Singleton

  /**
   * Singleton instance of {@link BRectGeomEditor}.
   */
  @Generated
  public static final BRectGeomEditor INSTANCE = new BRectGeomEditor();
//endregion Singleton

//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BRectGeomEditor.class);

//endregion Type

//region Constructors

  /**
   * Protected No-arg constructor.
   */
  protected BRectGeomEditor() 
  {
  }

//endregion Constructors
  public JsInfo getJsInfo(Context cx)
  {
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = JsInfo.make(
      BOrd.make("module://gx/rc/fe/RectGeomEditor.js"), 
      BGxJsBuild.TYPE);
}
