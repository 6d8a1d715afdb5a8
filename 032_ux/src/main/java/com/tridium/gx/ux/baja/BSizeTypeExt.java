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

@NiagaraType(agent = @AgentOn(types = "gx:Size"))
@NiagaraSingleton
public final class BSizeTypeExt extends BBajaScriptTypeExt implements BIOffline
{

//region Singleton

  /**
   * Singleton instance of {@link BSizeTypeExt}.
   */
  @Generated
  public static final BSizeTypeExt INSTANCE = new BSizeTypeExt();

//endregion Singleton

//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BSizeTypeExt.class);

//endregion Type

//region Constructors

  private BSizeTypeExt() {}

//endregion Constructors
  @Override
  public JsInfo getTypeExtJs(Context cx)
  {
    return jsInfo;
  }

  private static final JsInfo jsInfo =
    JsInfo.make(
        BOrd.make("module://gx/rc/baja/Size.js"), 
        BGxJsBuild.TYPE);
}
