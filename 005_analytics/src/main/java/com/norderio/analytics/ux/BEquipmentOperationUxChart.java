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
    agent = @AgentOn(
      types = { "analytics:EquipOpChartFile"}
    )
)
@NiagaraSingleton
public class BEquipmentOperationUxChart
        extends BSingleton
        implements BIJavaScript, BIFormFactorMax, BIChartableHistoryAgent, BICollectionSupport, BIJavaScriptToPdf {

    @Generated
    public static final BEquipmentOperationUxChart INSTANCE = new BEquipmentOperationUxChart();

    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BEquipmentOperationUxChart.class);

    protected BEquipmentOperationUxChart() {}

    @Override
    public JsInfo getJsInfo(Context cx)
    {
        return jsInfo;
    }


    private static final JsInfo jsInfo =
            JsInfo.make(
                    BOrd.make("module://analytics/rc/chart/equipop/EquipmentOperationChart.js"),
                    BAnalyticsWebChartJsBuild.TYPE);

}
