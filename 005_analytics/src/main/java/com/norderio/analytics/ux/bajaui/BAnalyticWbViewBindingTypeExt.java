package com.norderio.analytics.ux.bajaui;

import com.tridium.bajaui.ux.baja.BWbViewBindingTypeExt;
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

/**
 * BAnalyticWbViewBindingTypeExt defines the UX for a cell binding with a web chart view
 */

@NiagaraType(
  agent = @AgentOn( types = { "analytics:AnalyticWebChartBinding", "analytics:AnalyticWebRollupBinding" } )
)
@NiagaraSingleton
public final class BAnalyticWbViewBindingTypeExt
  extends BWbViewBindingTypeExt
{

  //region /*+ ---------------- BEGIN BAJA AUTO GENERATED CODE ---------------- +*/
//@formatter:off
  
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final BAnalyticWbViewBindingTypeExt INSTANCE = new BAnalyticWbViewBindingTypeExt();

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticWbViewBindingTypeExt.class);
  
  //endregion Type

  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//@formatter:on
//endregion /*+ ---------------- END BAJA AUTO GENERATED CODE -------------- +*/

  private BAnalyticWbViewBindingTypeExt()
  {
  }

  @Override
  public JsInfo getTypeExtJs( Context cx )
  {
    return jsInfo;
  }

  private static final JsInfo jsInfo =
    JsInfo.make( BOrd.make( "module://analytics/rc/AnalyticWbViewBinding.js"), BAnalyticsWebChartJsBuild.TYPE);
}
