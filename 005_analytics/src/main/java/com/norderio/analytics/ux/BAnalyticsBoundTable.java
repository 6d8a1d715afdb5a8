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

@NiagaraType(
    agent = @AgentOn(types = "analytics:AnalyticTableFile")
  )
@NiagaraSingleton
public class BAnalyticsBoundTable extends BSingleton implements BIJavaScript, BIFormFactorMax, BIChartableHistoryAgent, BICollectionSupport, BIJavaScriptToPdf {

    @Generated
    public static final BAnalyticsBoundTable INSTANCE = new BAnalyticsBoundTable();

    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BAnalyticsBoundTable.class);

    protected BAnalyticsBoundTable() { }

    /**
     * Get the JsInfo.
     */
    @Override
    public JsInfo getJsInfo(Context cx)
    {
        return JsInfo.make(BOrd.make("module://analytics/rc/table/AnalyticsBaseTable.js"), BAnalyticsWebChartJsBuild.TYPE);
    }
}
