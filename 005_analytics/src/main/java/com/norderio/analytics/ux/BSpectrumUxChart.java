package com.norderio.analytics.ux;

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
 * BSpectrumUxChart is a BIChartableHistoryAgent lens that associates a
 * SpectrumChartFile with a chart javascript.
 */
@NiagaraType(
  agent = @AgentOn( types = { "analytics:SpectrumChartFile" } )
)
@NiagaraSingleton
public class BSpectrumUxChart
  extends BSingleton
  implements BIJavaScript, BIFormFactorMax, BIChartableHistoryAgent, BIJavaScriptToPdf
{

  //region /*+ ---------------- BEGIN BAJA AUTO GENERATED CODE ---------------- +*/
//@formatter:off
  
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final BSpectrumUxChart INSTANCE = new BSpectrumUxChart();

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BSpectrumUxChart.class);
  
  //endregion Type

  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//@formatter:on
//endregion /*+ ---------------- END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  protected BSpectrumUxChart()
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

  private static final JsInfo jsInfo = JsInfo.make( BOrd.make( "module://analytics/rc/chart/spectrum/SpectrumChart.js"), BAnalyticsWebChartJsBuild.TYPE);
}
