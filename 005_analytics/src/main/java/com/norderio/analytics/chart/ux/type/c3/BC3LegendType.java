package com.norderio.analytics.chart.ux.type.c3;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This enum identifies the type of legend that a c3 chart can display
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "none", ordinal = 0),
                @Range(value = "inset", ordinal = 1),
                @Range(value = "bottom", ordinal = 2),
                @Range(value = "right", ordinal = 3)
        }
)
public final class BC3LegendType
        extends BFrozenEnum {

    /**
     * Private constructor for singleton instances
     * @param ordinal the corresponding ordinal
     */
    @Generated
    private BC3LegendType(int ordinal) {
        super(ordinal);
    }

    /**
     * Get a BC3LegendType given its associated ordinal
     * @param ordinal the ordinal for which you want to find the corresponding BC3LegendType
     * @return the BC3LegendType singleton corresponding to the provided ordinal
     */
    @Generated
    public static BC3LegendType make(int ordinal) {
        return (BC3LegendType)none.getRange().get(ordinal, false);
    }

    /**
     * Get a BC3LegendType given its associated tag
     * @param tag the tag for which you want to find the corresponding BC3LegendType
     * @return the BC3LegendType singleton corresponding to the provided tag
     */
    @Generated
    public static BC3LegendType make(String tag) {
        return (BC3LegendType)none.getRange().get(tag);
    }

    @Generated
    public Type getType() {
        return TYPE;
    }

    /**
     * The "none" legend type.
     */
    @Generated
    public static final int NONE = 0;
    /**
     * The "inset" legend type.
     */
    @Generated
    public static final int INSET = 1;
    /**
     * The "bottom" legend type.
     */
    @Generated
    public static final int BOTTOM = 2;
    /**
     * The "right" legend type.
     */
    @Generated
    public static final int RIGHT = 3;

    /**
     * The "none" legend type.
     */
    @Generated
    public static final BC3LegendType none = new BC3LegendType(NONE);
    /**
     * The "inset" legend type.
     */
    @Generated
    public static final BC3LegendType inset = new BC3LegendType(INSET);
    /**
     * The "bottom" legend type.
     */
    @Generated
    public static final BC3LegendType bottom = new BC3LegendType(BOTTOM);
    /**
     * The "right" legend type.
     */
    @Generated
    public static final BC3LegendType right = new BC3LegendType(RIGHT);

    @Generated
    public static final BC3LegendType DEFAULT = none;

    @Generated
    public static final Type TYPE = Sys.loadType(BC3LegendType.class);


}
