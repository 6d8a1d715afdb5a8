package com.norderio.analytics.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BCssResource;

@NiagaraType
@NiagaraSingleton
public class BAnalyticsWebChartCssResource extends BCssResource
{
    @Generated
    public static final BAnalyticsWebChartCssResource INSTANCE = new BAnalyticsWebChartCssResource();

    ///////////////////////////////////////////////////////////////////////////
    // Type
    ///////////////////////////////////////////////////////////////////////////

    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BAnalyticsWebChartCssResource.class);

    private BAnalyticsWebChartCssResource() {
        super(new BOrd[]{BOrd.make("module://analytics/rc/report/styles/alertModeEditorStyle.css")});

    }

}
