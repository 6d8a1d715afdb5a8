package com.norderio.analytics.chart.ux;

import com.norderio.analytics.ux.BAnalyticsWebChartJsBuild;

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

@NiagaraType(
  agent = @AgentOn(types = {"analytics:AnalyticTimeRange"})
)
@NiagaraSingleton
public class BAnalyticTimeRangeFE
  extends BSingleton
  implements BIJavaScript, BIFormFactorMini, BIOffline
{
    
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  protected BAnalyticTimeRangeFE() { }
  
  @Generated
  public static final BAnalyticTimeRangeFE INSTANCE = new BAnalyticTimeRangeFE();

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticTimeRangeFE.class);

  @Override
  public JsInfo getJsInfo(Context cx)
  {
    return JsInfo.make(BOrd.make("module://analytics/rc/chart/fe/AnalyticTimeRangeFE.js"), BAnalyticsWebChartJsBuild.TYPE);
  }

}
