package com.tridium.search.ux;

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
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

@NiagaraType(
  agent = @AgentOn( types = "search:SearchService", requiredPermissions = "ri" )
)
@NiagaraSingleton
public final class BSearchWidget
  extends BSingleton
  implements BIJavaScript, BIFormFactorMax, BIFormFactorCompact
{

////////////////////////////////////////////////////////////////
// BIJavaScript
////////////////////////////////////////////////////////////////

  public JsInfo getJsInfo(Context cx) { return JS_INFO; }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BSearchWidget.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Instance
////////////////////////////////////////////////////////////////

  /**
   * Private constructor to restricted multiple instances.
   */
  private BSearchWidget() {}
  
  /** Shared instance */
  @Generated
  public static final BSearchWidget INSTANCE = new BSearchWidget();

  /**
   * Static JsInfo instance.
   */
  private static final JsInfo JS_INFO = JsInfo.make(BOrd.make("module://search/rc/SearchWidget.js"), BSearchJsBuild.TYPE);
  
}
