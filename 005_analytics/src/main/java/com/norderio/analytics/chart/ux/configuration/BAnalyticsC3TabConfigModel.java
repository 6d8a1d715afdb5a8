package com.norderio.analytics.chart.ux.configuration;

import com.norderio.analytics.chart.ux.type.c3.BC3LegendType;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraProperty(
        name = "legendPosition",
        type = "BC3LegendType",
        defaultValue = "BC3LegendType.DEFAULT"
)
@NiagaraType
public class BAnalyticsC3TabConfigModel extends BAnalyticsTabConfigBaseModel {
//region Property "legendPosition"

    /**
     * Slot for the {@code legendPosition} property.
     *
     * @see #getLegendPosition
     * @see #setLegendPosition
     */
    @Generated
    public static final Property legendPosition = newProperty(0, BC3LegendType.DEFAULT, null);

    /**
     * Get the {@code legendPosition} property.
     *
     * @see #legendPosition
     */
    @Generated
    public BC3LegendType getLegendPosition() {
        return (BC3LegendType) get(legendPosition);
    }

    /**
     * Set the {@code legendPosition} property.
     *
     * @see #legendPosition
     */
    @Generated
    public void setLegendPosition(BC3LegendType v) {
        set(legendPosition, v, null);
    }

//endregion Property "legendPosition"

//region Type

    @Override
    @Generated
    public Type getType() {
        return TYPE;
    }

    @Generated
    public static final Type TYPE = Sys.loadType(BAnalyticsC3TabConfigModel.class);

//endregion Type


}
