package com.tridium.gx.ux;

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

/**
 * BSizeEditor is a simple form factor mini editor for Size.
 *
 */
@NiagaraType(agent = @AgentOn(types = { "gx:Size" }))
@NiagaraSingleton
public class BSizeEditor extends BSingleton implements BIJavaScript, BIFormFactorMini, BIOffline
{

////////////////////////////////////////////////////////////////
// Singleton
////////////////////////////////////////////////////////////////

  @Generated public static final BSizeEditor INSTANCE = new BSizeEditor();

  @Generated @Override
  public Type getType() { return TYPE; }
  @Generated public static final Type TYPE = Sys.loadType(BSizeEditor.class);

  protected BSizeEditor() {}

////////////////////////////////////////////////////////////////
// BIJavaScript
////////////////////////////////////////////////////////////////

  public JsInfo getJsInfo(Context cx) { return JS_INFO; }
  
  private static final JsInfo JS_INFO =
    JsInfo.make(BOrd.make("module://gx/rc/fe/SizeEditor.js"), 
      BGxJsBuild.TYPE);

}
