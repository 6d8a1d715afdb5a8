package com.tridium.xprotect.datatypes;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BXProtectTimeSyncParams struct holds parameters to configure the
 * server/recorder time sync operation.
 *
 */
@NiagaraType
@NiagaraProperties
({
    @NiagaraProperty(name = "enable",       type = "boolean",  defaultValue = "false"),
    @NiagaraProperty(name = "interval",     type = "BRelTime", defaultValue = "BRelTime.makeMinutes(5)", facets = @Facet("BFacets.make(BFacets.MIN, BRelTime.makeMinutes(1), BFacets.MAX, BRelTime.makeHours(24))")),
    @NiagaraProperty(name = "tolerance",    type = "BRelTime", defaultValue = "BRelTime.makeSeconds(30)", facets = @Facet("BFacets.make(BFacets.MIN, BRelTime.makeSeconds(2), BFacets.MAX, BRelTime.makeMinutes(5))")),
})
public class BXProtectTimeSyncParams extends BStruct
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Property "enable"

    /**
     * Slot for the {@code enable} property.
     * @see #getEnable
     * @see #setEnable
     */
    @Generated
    public static final Property enable = newProperty(0, false, null);

    /**
     * Get the {@code enable} property.
     * @see #enable
     */
    @Generated
    public boolean getEnable() { return getBoolean(enable); }

    /**
     * Set the {@code enable} property.
     * @see #enable
     */
    @Generated
    public void setEnable(boolean v) { setBoolean(enable, v, null); }

    //endregion Property "enable"

    //region Property "interval"

    /**
     * Slot for the {@code interval} property.
     * @see #getInterval
     * @see #setInterval
     */
    @Generated
    public static final Property interval = newProperty(0, BRelTime.makeMinutes(5), BFacets.make("min", BRelTime.makeMinutes(1), "max", BRelTime.makeHours(24)));

    /**
     * Get the {@code interval} property.
     * @see #interval
     */
    @Generated
    public BRelTime getInterval() { return (BRelTime)get(interval); }

    /**
     * Set the {@code interval} property.
     * @see #interval
     */
    @Generated
    public void setInterval(BRelTime v) { set(interval, v, null); }

    //endregion Property "interval"

    //region Property "tolerance"

    /**
     * Slot for the {@code tolerance} property.
     * @see #getTolerance
     * @see #setTolerance
     */
    @Generated
    public static final Property tolerance = newProperty(0, BRelTime.makeSeconds(30), BFacets.make("min", BRelTime.makeSeconds(2), "max", BRelTime.makeMinutes(5)));

    /**
     * Get the {@code tolerance} property.
     * @see #tolerance
     */
    @Generated
    public BRelTime getTolerance() { return (BRelTime)get(tolerance); }

    /**
     * Set the {@code tolerance} property.
     * @see #tolerance
     */
    @Generated
    public void setTolerance(BRelTime v) { set(tolerance, v, null); }

    //endregion Property "tolerance"

    //region Type

    @Override
    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BXProtectTimeSyncParams.class);

    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    public BIcon getIcon()
    {
        return icon;
    }

    private static final BIcon icon = BIcon.std("clock.png");
}
