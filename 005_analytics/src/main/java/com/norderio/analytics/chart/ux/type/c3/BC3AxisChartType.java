package com.norderio.analytics.chart.ux.type.c3;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This enum identifies the type of chart that c3 chart implementation will display
 * This is applicable for axis charts
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "bar", ordinal = 0),
                @Range(value = "line", ordinal = 1),
                @Range(value = "area", ordinal = 2),
                @Range(value = "step", ordinal = 3),
                @Range(value = "area_step", ordinal = 4),
                @Range(value = "spline", ordinal = 5),
                @Range(value = "area_spline", ordinal = 6),
                @Range(value = "scatter", ordinal = 7)
        }
)
public final class BC3AxisChartType
        extends BFrozenEnum {

    @Generated
    private BC3AxisChartType(int ordinal) {
        super(ordinal);
    }

    @Generated
    public static BC3AxisChartType make(int ordinal) {
        return (BC3AxisChartType)bar.getRange().get(ordinal, false);
    }

    @Generated
    public static BC3AxisChartType make(String tag) {
        return (BC3AxisChartType)bar.getRange().get(tag);
    }

    @Generated
    public Type getType() {
        return TYPE;
    }

    @Generated public static final int BAR = 0;
    @Generated public static final int LINE = 1;
    @Generated public static final int AREA = 2;
    @Generated public static final int STEP = 3;
    @Generated public static final int AREA_STEP = 4;
    @Generated public static final int SPLINE = 5;
    @Generated public static final int AREA_SPLINE = 6;
    @Generated public static final int SCATTER = 7;


    @Generated public static final BC3AxisChartType bar = new BC3AxisChartType(BAR);
    @Generated public static final BC3AxisChartType line = new BC3AxisChartType(LINE);
    @Generated public static final BC3AxisChartType area = new BC3AxisChartType(AREA);
    @Generated public static final BC3AxisChartType step = new BC3AxisChartType(STEP);
    @Generated public static final BC3AxisChartType area_step = new BC3AxisChartType(AREA_STEP);
    @Generated public static final BC3AxisChartType spline = new BC3AxisChartType(SPLINE);
    @Generated public static final BC3AxisChartType area_spline = new BC3AxisChartType(AREA_SPLINE);
    @Generated public static final BC3AxisChartType scatter = new BC3AxisChartType(SCATTER);

    @Generated public static final BC3AxisChartType DEFAULT = bar;


    @Generated public static final Type TYPE = Sys.loadType(BC3AxisChartType.class);

}
