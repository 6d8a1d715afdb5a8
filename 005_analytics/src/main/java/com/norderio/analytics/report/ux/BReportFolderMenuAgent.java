package com.norderio.analytics.report.ux;

import com.norderio.analytics.ux.BAnalyticsWebChartJsBuild;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIOffline;
import javax.baja.web.js.JsInfo;
import javax.baja.webeditors.menu.BIJavaScriptMenuAgent;

/**
 * JavaScript menu agent for report folders.
 */
@NiagaraSingleton
@NiagaraType
public class BReportFolderMenuAgent extends BSingleton implements BIJavaScriptMenuAgent, BIOffline
{
    @Generated
    public static final BReportFolderMenuAgent INSTANCE = new BReportFolderMenuAgent();

    protected BReportFolderMenuAgent()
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
  public static final Type TYPE = Sys.loadType(BReportFolderMenuAgent.class);
  /*+ ------------END BAJA AUTO GENERATED CODE-------------- +*/

  private static final JsInfo JS_INFO = JsInfo.make(
      BOrd.make("module://analytics/rc/report/menu/reportFolderMenuAgent.js"),
      BAnalyticsWebChartJsBuild.TYPE);

}
