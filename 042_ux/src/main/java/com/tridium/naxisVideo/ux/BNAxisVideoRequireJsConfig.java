package com.tridium.naxisVideo.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BIRequireJsConfig;
import javax.baja.web.js.JsInfo;

/**
 * RequireJS configuration for the naxisVideo module.
 */
@NiagaraType
@NiagaraSingleton
public class BNAxisVideoRequireJsConfig
  extends BSingleton
  implements BIRequireJsConfig
{

////////////////////////////////////////////////////////////////
// Module
////////////////////////////////////////////////////////////////

  @Generated
  public static final BNAxisVideoRequireJsConfig INSTANCE = new BNAxisVideoRequireJsConfig();

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BNAxisVideoRequireJsConfig.class);

  protected BNAxisVideoRequireJsConfig() {}

  public JsInfo getJsInfo(Context cx)
  {
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = JsInfo.make(
    BOrd.make("module://naxisVideo/rc/naxisVideoRequireJsConfig.js"));
}
