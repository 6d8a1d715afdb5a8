package com.norderio.analytics.report.ux;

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
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.BIOffline;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

/**
 * Web view for showing a list of Report components in a report folder.
 */
@NiagaraSingleton
@NiagaraType(
    agent = @AgentOn(
        types = { "analytics:AnalyticReportFolder" },
        requiredPermissions = "ri"
    )
)
public class BAnalyticUxReportListView extends BSingleton implements BIJavaScript, BIFormFactorMax, BIOffline
{
    @Generated
    public static final BAnalyticUxReportListView INSTANCE = new BAnalyticUxReportListView();

    protected BAnalyticUxReportListView()
    {
    }

    @Override
    public JsInfo getJsInfo(Context cx)
    {
        return JS_INFO;
    }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /*+ ------------BEGIN BAJA AUTO GENERATED CODE------------ +*/
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticUxReportListView.class);
  /*+ ------------END BAJA AUTO GENERATED CODE-------------- +*/

  private static final JsInfo JS_INFO = JsInfo.make(
      BOrd.make("module://analytics/rc/report/menu/ReportListView.js"),
      BAnalyticsWebChartJsBuild.TYPE);

}
