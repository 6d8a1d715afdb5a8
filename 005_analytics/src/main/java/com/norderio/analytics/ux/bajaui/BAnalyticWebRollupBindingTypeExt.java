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

/**
 * BAnalyticWebRollupBindingTypeExt defines the UX for a cell binding with a web rollup view
 */

@NiagaraType(
  agent = @AgentOn( types = { "analytics:AnalyticWebRollupBinding" } )
)
@NiagaraSingleton
public class BAnalyticWebRollupBindingTypeExt
  extends BBajaScriptTypeExt
{

  //region /*+ ---------------- BEGIN BAJA AUTO GENERATED CODE ---------------- +*/
//@formatter:off
  
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final BAnalyticWebRollupBindingTypeExt INSTANCE =
    new BAnalyticWebRollupBindingTypeExt();

  //region Type

  @Override
  @Generated
  public Type getType()
  {
    return TYPE;
  }
  @Generated
  public static final Type TYPE = Sys.loadType( BAnalyticWebRollupBindingTypeExt.class );

  //endregion Type

  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//@formatter:on
//endregion /*+ ---------------- END BAJA AUTO GENERATED CODE -------------- +*/

  private BAnalyticWebRollupBindingTypeExt()
  {
  }

  @Override
  public JsInfo getTypeExtJs( Context cx )
  {
    return jsInfo;
  }

  private static final JsInfo jsInfo = JsInfo.make( BOrd.make("module://analytics/rc/baja/AnalyticWebRollupBinding.js" ), BAnalyticsWebChartJsBuild.TYPE);
}
