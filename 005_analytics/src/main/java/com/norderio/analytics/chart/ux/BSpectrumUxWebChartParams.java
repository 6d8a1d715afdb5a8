package com.norderio.analytics.chart.ux;

import javax.baja.gx.BBrush;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
        name = "brush2",
        type = "BBrush",
        defaultValue = "BBrush.DEFAULT"
)
public class BSpectrumUxWebChartParams
        extends BAnalyticUxWebChartParams {

//region Property "brush2"

    /**
     * Slot for the {@code brush2} property.
     *
     * @see #getBrush2
     * @see #setBrush2
     */
    @Generated
    public static final Property brush2 = newProperty(0, BBrush.DEFAULT, null);

    /**
     * Get the {@code brush2} property.
     *
     * @see #brush2
     */
    @Generated
    public BBrush getBrush2() {
        return (BBrush) get(brush2);
    }

    /**
     * Set the {@code brush2} property.
     *
     * @see #brush2
     */
    @Generated
    public void setBrush2(BBrush v) {
        set(brush2, v, null);
    }

//endregion Property "brush2"

//region Type

    @Override
    @Generated
    public Type getType() {
        return TYPE;
    }

    @Generated
    public static final Type TYPE = Sys.loadType(BSpectrumUxWebChartParams.class);

//endregion Type


}
