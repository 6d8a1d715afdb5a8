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

@NiagaraType(
    agent = @AgentOn(
      types = {"analytics:AggregationChartFile"}
    )
)
@NiagaraSingleton
public class BAggregationUxChart
  extends BSingleton
  implements BIJavaScript, BIFormFactorMax, BIChartableHistoryAgent, BIJavaScriptToPdf
{
  @Generated
  public static final BAggregationUxChart INSTANCE = new BAggregationUxChart();

  @Generated
  public Type getType()
  {
    return TYPE;
  }
  @Generated
  public static final Type TYPE = Sys.loadType(BAggregationUxChart.class);

  protected BAggregationUxChart() {}

  @Override
  public JsInfo getJsInfo(Context cx)
  {
    return jsInfo;
  }

  /////////////////////////////////////////
  // Fields
  /////////////////////////////////////////

  private static final JsInfo jsInfo =
    JsInfo.make(
      BOrd.make("module://analytics/rc/chart/aggregation/AggregationChart.js"),
      BAnalyticsWebChartJsBuild.TYPE);
}
