package com.norderio.analytics.ux;

import javax.baja.history.BIChartableHistoryAgent;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

@NiagaraType()
@NiagaraSingleton
public class BEquipmentOperationUxReport extends BSingleton implements BIJavaScript, BIFormFactorMax, BIChartableHistoryAgent {

    @Generated
    public static final BEquipmentOperationUxReport INSTANCE = new BEquipmentOperationUxReport();

    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BEquipmentOperationUxReport.class);

    protected BEquipmentOperationUxReport() {}

    @Override
    public JsInfo getJsInfo(Context cx)
    {
      return jsInfo;
    }

    private static final JsInfo jsInfo =
        JsInfo.make(
            BOrd.make("module://analytics/rc/report/container/equipop/EquipmentOperationReport.js"),
            BAnalyticsWebChartJsBuild.TYPE);

}
