package com.norderio.analytics.report.ux.configuration;

import javax.baja.gx.BColor;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
        name = "enabled",
        type = "boolean",
        defaultValue = "false"
    ),
    @NiagaraProperty(
        name = "groupName",
        type = "String",
        defaultValue = ""
    ),
    @NiagaraProperty(
        name = "baselineColor",
        type = "BColor",
        defaultValue = "BColor.DEFAULT"
    ),
    @NiagaraProperty(
        name = "timeRange",
        type = "BBaselineTimeRangeEnum",
        defaultValue = "BBaselineTimeRangeEnum.DEFAULT"
    ),
    @NiagaraProperty(
        name = "startTime",
        type = "BAbsTime",
        defaultValue = "BAbsTime.now()"
    ),
    @NiagaraProperty(
        name = "endTime",
        type = "BAbsTime",
        defaultValue = "BAbsTime.now()"
    ),
    @NiagaraProperty(
        name = "endTimeEnabled",
        type = "boolean",
        defaultValue = "false"
    ),
    @NiagaraProperty(
        name = "alignDOW",
        type = "boolean",
        defaultValue = "true"
    )
})
public class BAnalyticBaselineDetails extends BComponent
{


////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
    /*+ ------------BEGIN BAJA AUTO GENERATED CODE------------ +*/


    //region Property "enabled"

    /**
     * Slot for the {@code enabled} property.
     * @see #getEnabled
     * @see #setEnabled
     */
    @Generated
    public static final Property enabled = newProperty(0, false, null);

    /**
     * Get the {@code enabled} property.
     * @see #enabled
     */
    @Generated
    public boolean getEnabled() { return getBoolean(enabled); }

    /**
     * Set the {@code enabled} property.
     * @see #enabled
     */
    @Generated
    public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

    //endregion Property "enabled"

    //region Property "groupName"

    /**
     * Slot for the {@code groupName} property.
     * @see #getGroupName
     * @see #setGroupName
     */
    @Generated
    public static final Property groupName = newProperty(0, "", null);

    /**
     * Get the {@code groupName} property.
     * @see #groupName
     */
    @Generated
    public String getGroupName() { return getString(groupName); }

    /**
     * Set the {@code groupName} property.
     * @see #groupName
     */
    @Generated
    public void setGroupName(String v) { setString(groupName, v, null); }

    //endregion Property "groupName"

    //region Property "baselineColor"

    /**
     * Slot for the {@code baselineColor} property.
     * @see #getBaselineColor
     * @see #setBaselineColor
     */
    @Generated
    public static final Property baselineColor = newProperty(0, BColor.DEFAULT, null);

    /**
     * Get the {@code baselineColor} property.
     * @see #baselineColor
     */
    @Generated
    public BColor getBaselineColor() { return (BColor)get(baselineColor); }

    /**
     * Set the {@code baselineColor} property.
     * @see #baselineColor
     */
    @Generated
    public void setBaselineColor(BColor v) { set(baselineColor, v, null); }

    //endregion Property "baselineColor"

    //region Property "timeRange"

    /**
     * Slot for the {@code timeRange} property.
     * @see #getTimeRange
     * @see #setTimeRange
     */
    @Generated
    public static final Property timeRange = newProperty(0, BBaselineTimeRangeEnum.DEFAULT, null);

    /**
     * Get the {@code timeRange} property.
     * @see #timeRange
     */
    @Generated
    public BBaselineTimeRangeEnum getTimeRange() { return (BBaselineTimeRangeEnum)get(timeRange); }

    /**
     * Set the {@code timeRange} property.
     * @see #timeRange
     */
    @Generated
    public void setTimeRange(BBaselineTimeRangeEnum v) { set(timeRange, v, null); }

    //endregion Property "timeRange"

    //region Property "startTime"

    /**
     * Slot for the {@code startTime} property.
     * @see #getStartTime
     * @see #setStartTime
     */
    @Generated
    public static final Property startTime = newProperty(0, BAbsTime.now(), null);

    /**
     * Get the {@code startTime} property.
     * @see #startTime
     */
    @Generated
    public BAbsTime getStartTime() { return (BAbsTime)get(startTime); }

    /**
     * Set the {@code startTime} property.
     * @see #startTime
     */
    @Generated
    public void setStartTime(BAbsTime v) { set(startTime, v, null); }

    //endregion Property "startTime"

    //region Property "endTime"

    /**
     * Slot for the {@code endTime} property.
     * @see #getEndTime
     * @see #setEndTime
     */
    @Generated
    public static final Property endTime = newProperty(0, BAbsTime.now(), null);

    /**
     * Get the {@code endTime} property.
     * @see #endTime
     */
    @Generated
    public BAbsTime getEndTime() { return (BAbsTime)get(endTime); }

    /**
     * Set the {@code endTime} property.
     * @see #endTime
     */
    @Generated
    public void setEndTime(BAbsTime v) { set(endTime, v, null); }

    //endregion Property "endTime"

    //region Property "endTimeEnabled"

    /**
     * Slot for the {@code endTimeEnabled} property.
     * @see #getEndTimeEnabled
     * @see #setEndTimeEnabled
     */
    @Generated
    public static final Property endTimeEnabled = newProperty(0, false, null);

    /**
     * Get the {@code endTimeEnabled} property.
     * @see #endTimeEnabled
     */
    @Generated
    public boolean getEndTimeEnabled() { return getBoolean(endTimeEnabled); }

    /**
     * Set the {@code endTimeEnabled} property.
     * @see #endTimeEnabled
     */
    @Generated
    public void setEndTimeEnabled(boolean v) { setBoolean(endTimeEnabled, v, null); }

    //endregion Property "endTimeEnabled"

    //region Property "alignDOW"

    /**
     * Slot for the {@code alignDOW} property.
     * @see #getAlignDOW
     * @see #setAlignDOW
     */
    @Generated
    public static final Property alignDOW = newProperty(0, true, null);

    /**
     * Get the {@code alignDOW} property.
     * @see #alignDOW
     */
    @Generated
    public boolean getAlignDOW() { return getBoolean(alignDOW); }

    /**
     * Set the {@code alignDOW} property.
     * @see #alignDOW
     */
    @Generated
    public void setAlignDOW(boolean v) { setBoolean(alignDOW, v, null); }

    //endregion Property "alignDOW"

//region Type
    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BAnalyticBaselineDetails.class);
//endregion Type

}
