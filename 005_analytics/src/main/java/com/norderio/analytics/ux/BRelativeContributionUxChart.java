package com.norderio.analytics.ux;

import com.tridium.web.BICollectionSupport;

import javax.baja.history.BIChartableHistoryAgent;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.BIJavaScriptToPdf;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

/**
 * BRelativeContributionUxChart is a BIChartableHistoryAgent lens that associates a
 * RelativeContributionChartFile with chart javascript.
 */
@NiagaraType(
  agent = @AgentOn( types = { "analytics:RelativeContributionChartFile" } )
)
@NiagaraSingleton
public class BRelativeContributionUxChart
  extends BSingleton
  implements BIJavaScript, BIFormFactorMax, BIChartableHistoryAgent, BICollectionSupport,
  BIJavaScriptToPdf
{

  //region /*+ ---------------- BEGIN BAJA AUTO GENERATED CODE ---------------- +*/
//@formatter:off
  
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final BRelativeContributionUxChart INSTANCE = new BRelativeContributionUxChart();

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BRelativeContributionUxChart.class);
  
  //endregion Type

  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//@formatter:on
//endregion /*+ ---------------- END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  protected BRelativeContributionUxChart()
  {
  }

////////////////////////////////////////////////////////////////
// BIJavaScript
////////////////////////////////////////////////////////////////

  @Override
  public JsInfo getJsInfo( Context cx )
  {
    return jsInfo;
  }

  private static final JsInfo jsInfo = JsInfo.make( BOrd.make( "module://analytics/rc/chart/relcontrib/RelativeContributionChart.js"), BAnalyticsWebChartJsBuild.TYPE);
}
