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

@NiagaraType(agent = @AgentOn(types = { "gx:EllipseGeom" }))
@NiagaraSingleton
public class BEllipseGeomEditor extends BSingleton implements BIJavaScript,
  BIFormFactorMini,
  BIFormFactorCompact,
  BIOffline
{

//region Singleton

  /**
   * Singleton instance of {@link BEllipseGeomEditor}.
   */
  @Generated
  public static final BEllipseGeomEditor INSTANCE = new BEllipseGeomEditor();
//endregion Singleton

//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BEllipseGeomEditor.class);

//endregion Type

//region Constructors

  /**
   * Protected No-arg constructor.
   */
  protected BEllipseGeomEditor() 
  {
  }

//endregion Constructors
  public JsInfo getJsInfo(Context cx)
  {
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = 
    JsInfo.make(
        BOrd.make("module://gx/rc/fe/EllipseGeomEditor.js"), 
        BGxJsBuild.TYPE);
}
