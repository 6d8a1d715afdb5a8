package com.norderio.analytics.ux.bajaui;

import com.norderio.analytics.ux.BAnalyticsWebChartJsBuild;

import javax.baja.bajascript.BBajaScriptTypeExt;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.JsInfo;

@NiagaraType(
  agent = @AgentOn( types = { "analytics:AnalyticTableBinding" } )
)
@NiagaraSingleton
public final class BAnalyticTableBindingTypeExt
  extends BBajaScriptTypeExt
{

  //region /*+ ---------------- BEGIN BAJA AUTO GENERATED CODE ---------------- +*/
//@formatter:off
  
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final BAnalyticTableBindingTypeExt INSTANCE = new BAnalyticTableBindingTypeExt();

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticTableBindingTypeExt.class);
  
  //endregion Type

  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//@formatter:on
//endregion /*+ ---------------- END BAJA AUTO GENERATED CODE -------------- +*/

  private BAnalyticTableBindingTypeExt()
  {
  }

  @Override
  public JsInfo getTypeExtJs( Context cx )
  {
    return jsInfo;
  }

  private static final JsInfo jsInfo = JsInfo.make( BOrd.make( "module://analytics/rc/baja/AnalyticTableBinding.js"), BAnalyticsWebChartJsBuild.TYPE);
}
