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
import javax.baja.web.BIFormFactorMini;
import javax.baja.web.BIOffline;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

@NiagaraType(agent = @AgentOn(types = { "gx:Image" }))
@NiagaraSingleton
public final class BUxImageEditor extends BSingleton implements BIJavaScript,
  BIFormFactorMini,
  BIOffline
{

//region Singleton

  /**
   * Singleton instance of {@link BUxImageEditor}.
   */
  @Generated
  public static final BUxImageEditor INSTANCE = new BUxImageEditor();
//endregion Singleton

//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BUxImageEditor.class);

//endregion Type

//region Constructors

  /**
   * Private No-arg constructor.
   */
  private BUxImageEditor() 
  {
  }

//endregion Constructors
  public JsInfo getJsInfo(Context cx)
  {
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = JsInfo.make(
      BOrd.make("module://gx/rc/fe/ImageEditor.js"), BGxJsBuild.TYPE);

}
