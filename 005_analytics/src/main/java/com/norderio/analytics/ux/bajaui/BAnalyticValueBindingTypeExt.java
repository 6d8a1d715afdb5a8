package com.norderio.analytics.ux.bajaui;

import com.tridium.bajaui.ux.baja.BValueBindingTypeExt;
import com.norderio.analytics.ux.BAnalyticsWebChartJsBuild;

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
  agent = @AgentOn( types = { "analytics:AnalyticValueBinding", "analytics:AnalyticRollupBinding" } )
)
@NiagaraSingleton
public final class BAnalyticValueBindingTypeExt
  extends BValueBindingTypeExt
{

  //region /*+ ---------------- BEGIN BAJA AUTO GENERATED CODE ---------------- +*/
//@formatter:off
  
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final BAnalyticValueBindingTypeExt INSTANCE = new BAnalyticValueBindingTypeExt();

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticValueBindingTypeExt.class);
  
  //endregion Type

  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//@formatter:on
//endregion /*+ ---------------- END BAJA AUTO GENERATED CODE -------------- +*/

  private BAnalyticValueBindingTypeExt()
  {
  }

  @Override
  public JsInfo getTypeExtJs( Context cx )
  {
    return jsInfo;
  }

  private static final JsInfo jsInfo = JsInfo.make( BOrd.make( "module://analytics/rc/AnalyticValueBinding.js"), BAnalyticsWebChartJsBuild.TYPE);
}
