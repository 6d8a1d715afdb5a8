package com.norderio.analytics.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.JsInfo;
import javax.baja.webChart.BIChartFactory;

/**
 * Chart factory agent on box tables.
 */
@NiagaraType(
        agent = @AgentOn(
                types = { "box:BoxTable" }
        )
)
@NiagaraSingleton
public class BAnalyticsChartFactory extends BSingleton implements BIChartFactory
{
    @Generated
    public static final BAnalyticsChartFactory INSTANCE = new BAnalyticsChartFactory();

    ///////////////////////////////////////////////////////////////////////////
    // Type
    ///////////////////////////////////////////////////////////////////////////

    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BAnalyticsChartFactory.class);

    protected BAnalyticsChartFactory()
    {
    }

    /**
     * Get the JsInfo.
     */
    @Override
    public JsInfo getJsInfo(Context cx)
    {
        return JS_INFO;
    }

    /////////////////////////////////////////
    // Fields
    /////////////////////////////////////////
    private static final JsInfo JS_INFO =
            JsInfo.make(BOrd.make("module://analytics/rc/AnalyticsChartFactory.js"), BAnalyticsWebChartJsBuild.TYPE);

}
