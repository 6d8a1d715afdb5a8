package com.norderio.analytics.ux;

import com.tridium.hierarchy.ux.BHierarchyJsBuild;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;
import javax.baja.webchart.ux.BWebChartJsBuild;
import javax.baja.webeditors.ux.BWebEditorsJsBuild;

/**
 * JS build for the analytics web chart module.
 */
@NiagaraType
@NiagaraSingleton
public final class BAnalyticsWebChartJsBuild extends BJsBuild
{
    @Generated
    public static final BAnalyticsWebChartJsBuild INSTANCE = new BAnalyticsWebChartJsBuild();

    ///////////////////////////////////////////////////////////////////////////
    // Type
    ///////////////////////////////////////////////////////////////////////////

    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BAnalyticsWebChartJsBuild.class);

    private BAnalyticsWebChartJsBuild()
    {
        super("analytics", BOrd.make("module://analytics/rc/analytics.built.min.js"),
            new Type[] {
                  BWebEditorsJsBuild.TYPE,
                  BWebChartJsBuild.TYPE,
                  BHierarchyJsBuild.TYPE,
                  BAnalyticsWebChartCssResource.TYPE
              });
    }

}
