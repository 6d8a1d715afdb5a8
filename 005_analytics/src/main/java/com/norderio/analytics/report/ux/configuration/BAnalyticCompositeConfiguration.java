package com.norderio.analytics.report.ux.configuration;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.bajax.analytics.data.BCombination;
import javax.bajax.analytics.time.BInterval;

@NiagaraType
@NiagaraProperties({

    @NiagaraProperty(
        name = "node",
        type = "BAnalyticConfigurationItem",
        defaultValue = "BAnalyticConfigurationItem.NODE"
    ),

    @NiagaraProperty(
        name = "timeRange",
        type = "BAnalyticConfigurationItem",
        defaultValue = "BAnalyticConfigurationItem.TIME_RANGE"
    ),

    @NiagaraProperty(
        name = "dataTag",
        type = "BAnalyticConfigurationItem",
        defaultValue = "BAnalyticConfigurationItem.DATA_TAG"
    ),

    @NiagaraProperty(
        name = "interval",
        type = "BAnalyticConfigurationItem",
        defaultValue = "BAnalyticConfigurationItem.make(BInterval.DEFAULT, true)"
    ),

    @NiagaraProperty(
        name = "rollup",
        type = "BAnalyticConfigurationItem",
        defaultValue = "BAnalyticConfigurationItem.make(BCombination.DEFAULT, true)"
    ),
    @NiagaraProperty(
        name = "aggregation",
        type = "BAnalyticConfigurationItem",
        defaultValue = "BAnalyticConfigurationItem.make(BCombination.DEFAULT, true)"
    ),

    @NiagaraProperty(
        name = "units",
        type = "BAnalyticConfigurationItem",
        defaultValue = "BAnalyticConfigurationItem.make(BUnit.DEFAULT, true)"
    ),

    @NiagaraProperty(
        name = "dataFilter",
        type = "BAnalyticConfigurationItem",
        defaultValue = "BAnalyticConfigurationItem.make(BString.DEFAULT, true)"
    ),

    @NiagaraProperty(
        name = "baseline",
        type = "BAnalyticConfigurationItem",
        defaultValue = "BAnalyticConfigurationItem.BASELINE"
    ),

    @NiagaraProperty(
        name = "hisTotEnabled",
        type = "BAnalyticConfigurationItem",
        defaultValue = "BAnalyticConfigurationItem.HIS_TOT_ENABLED"
    ),

    @NiagaraProperty(
        name = "interpolationStatus",
        type = "BAnalyticConfigurationItem",
        defaultValue = "BAnalyticConfigurationItem.INTERPOLATION_STATUS"
    ),

    @NiagaraProperty(
        name = "legendPosition",
        type = "BAnalyticConfigurationItem",
        defaultValue = "BAnalyticConfigurationItem.LEGEND_POSITION"
    )

})
public abstract class BAnalyticCompositeConfiguration extends BComponent
{

    //region Property "node"
    /**
     * Slot for the {@code node} property.
     * @see #getNode
     * @see #setNode
     */
    @Generated
    public static final Property node = newProperty(0, BAnalyticConfigurationItem.NODE, null);
    /**
     * Get the {@code node} property.
     * @see #node
     */
    @Generated
    public BAnalyticConfigurationItem getNode() { return (BAnalyticConfigurationItem)get(node); }
    /**
     * Set the {@code node} property.
     * @see #node
     */
    @Generated
    public void setNode(BAnalyticConfigurationItem v) { set(node, v, null); }
    //endregion Property "node"

    //region Property "timeRange"
    /**
     * Slot for the {@code timeRange} property.
     * @see #getTimeRange
     * @see #setTimeRange
     */
    @Generated
    public static final Property timeRange = newProperty(0, BAnalyticConfigurationItem.TIME_RANGE, null);
    /**
     * Get the {@code timeRange} property.
     * @see #timeRange
     */
    @Generated
    public BAnalyticConfigurationItem getTimeRange() { return (BAnalyticConfigurationItem)get(timeRange); }
    /**
     * Set the {@code timeRange} property.
     * @see #timeRange
     */
    @Generated
    public void setTimeRange(BAnalyticConfigurationItem v) { set(timeRange, v, null); }
    //endregion Property "timeRange"

    //region Property "dataTag"
    /**
     * Slot for the {@code dataTag} property.
     * @see #getDataTag
     * @see #setDataTag
     */
    @Generated
    public static final Property dataTag = newProperty(0, BAnalyticConfigurationItem.DATA_TAG, null);
    /**
     * Get the {@code dataTag} property.
     * @see #dataTag
     */
    @Generated
    public BAnalyticConfigurationItem getDataTag() { return (BAnalyticConfigurationItem)get(dataTag); }
    /**
     * Set the {@code dataTag} property.
     * @see #dataTag
     */
    @Generated
    public void setDataTag(BAnalyticConfigurationItem v) { set(dataTag, v, null); }
    //endregion Property "dataTag"

    //region Property "interval"
    /**
     * Slot for the {@code interval} property.
     * @see #getInterval
     * @see #setInterval
     */
    @Generated
    public static final Property interval = newProperty(0, BAnalyticConfigurationItem.make(BInterval.DEFAULT, true), null);
    /**
     * Get the {@code interval} property.
     * @see #interval
     */
    @Generated
    public BAnalyticConfigurationItem getInterval() { return (BAnalyticConfigurationItem)get(interval); }
    /**
     * Set the {@code interval} property.
     * @see #interval
     */
    @Generated
    public void setInterval(BAnalyticConfigurationItem v) { set(interval, v, null); }
    //endregion Property "interval"

    //region Property "rollup"
    /**
     * Slot for the {@code rollup} property.
     * @see #getRollup
     * @see #setRollup
     */
    @Generated
    public static final Property rollup = newProperty(0, BAnalyticConfigurationItem.make(BCombination.DEFAULT, true), null);
    /**
     * Get the {@code rollup} property.
     * @see #rollup
     */
    @Generated
    public BAnalyticConfigurationItem getRollup() { return (BAnalyticConfigurationItem)get(rollup); }
    /**
     * Set the {@code rollup} property.
     * @see #rollup
     */
    @Generated
    public void setRollup(BAnalyticConfigurationItem v) { set(rollup, v, null); }
    //endregion Property "rollup"

    //region Property "aggregation"
    /**
     * Slot for the {@code aggregation} property.
     * @see #getAggregation
     * @see #setAggregation
     */
    @Generated
    public static final Property aggregation = newProperty(0, BAnalyticConfigurationItem.make(BCombination.DEFAULT, true), null);
    /**
     * Get the {@code aggregation} property.
     * @see #aggregation
     */
    @Generated
    public BAnalyticConfigurationItem getAggregation() { return (BAnalyticConfigurationItem)get(aggregation); }
    /**
     * Set the {@code aggregation} property.
     * @see #aggregation
     */
    @Generated
    public void setAggregation(BAnalyticConfigurationItem v) { set(aggregation, v, null); }
    //endregion Property "aggregation"

    //region Property "units"
    /**
     * Slot for the {@code units} property.
     * @see #getUnits
     * @see #setUnits
     */
    @Generated
    public static final Property units = newProperty(0, BAnalyticConfigurationItem.make(BUnit.DEFAULT, true), null);
    /**
     * Get the {@code units} property.
     * @see #units
     */
    @Generated
    public BAnalyticConfigurationItem getUnits() { return (BAnalyticConfigurationItem)get(units); }
    /**
     * Set the {@code units} property.
     * @see #units
     */
    @Generated
    public void setUnits(BAnalyticConfigurationItem v) { set(units, v, null); }
    //endregion Property "units"

    //region Property "dataFilter"
    /**
     * Slot for the {@code dataFilter} property.
     * @see #getDataFilter
     * @see #setDataFilter
     */
    @Generated
    public static final Property dataFilter = newProperty(0, BAnalyticConfigurationItem.make(BString.DEFAULT, true), null);
    /**
     * Get the {@code dataFilter} property.
     * @see #dataFilter
     */
    @Generated
    public BAnalyticConfigurationItem getDataFilter() { return (BAnalyticConfigurationItem)get(dataFilter); }
    /**
     * Set the {@code dataFilter} property.
     * @see #dataFilter
     */
    @Generated
    public void setDataFilter(BAnalyticConfigurationItem v) { set(dataFilter, v, null); }
    //endregion Property "dataFilter"

    //region Property "baseline"
    /**
     * Slot for the {@code baseline} property.
     * @see #getBaseline
     * @see #setBaseline
     */
    @Generated
    public static final Property baseline = newProperty(0, BAnalyticConfigurationItem.BASELINE, null);
    /**
     * Get the {@code baseline} property.
     * @see #baseline
     */
    @Generated
    public BAnalyticConfigurationItem getBaseline() { return (BAnalyticConfigurationItem)get(baseline); }
    /**
     * Set the {@code baseline} property.
     * @see #baseline
     */
    @Generated
    public void setBaseline(BAnalyticConfigurationItem v) { set(baseline, v, null); }
    //endregion Property "baseline"

    //region Property "hisTotEnabled"
    /**
     * Slot for the {@code hisTotEnabled} property.
     * @see #getHisTotEnabled
     * @see #setHisTotEnabled
     */
    @Generated
    public static final Property hisTotEnabled = newProperty(0, BAnalyticConfigurationItem.HIS_TOT_ENABLED, null);
    /**
     * Get the {@code hisTotEnabled} property.
     * @see #hisTotEnabled
     */
    @Generated
    public BAnalyticConfigurationItem getHisTotEnabled() { return (BAnalyticConfigurationItem)get(hisTotEnabled); }
    /**
     * Set the {@code hisTotEnabled} property.
     * @see #hisTotEnabled
     */
    @Generated
    public void setHisTotEnabled(BAnalyticConfigurationItem v) { set(hisTotEnabled, v, null); }
    //endregion Property "hisTotEnabled"

    //region Property "interpolationStatus"
    /**
     * Slot for the {@code interpolationStatus} property.
     * @see #getInterpolationStatus
     * @see #setInterpolationStatus
     */
    @Generated
    public static final Property interpolationStatus = newProperty(0, BAnalyticConfigurationItem.INTERPOLATION_STATUS, null);
    /**
     * Get the {@code interpolationStatus} property.
     * @see #interpolationStatus
     */
    @Generated
    public BAnalyticConfigurationItem getInterpolationStatus() { return (BAnalyticConfigurationItem)get(interpolationStatus); }
    /**
     * Set the {@code interpolationStatus} property.
     * @see #interpolationStatus
     */
    @Generated
    public void setInterpolationStatus(BAnalyticConfigurationItem v) { set(interpolationStatus, v, null); }
    //endregion Property "interpolationStatus"

    //region Property "legendPosition"
    /**
     * Slot for the {@code legendPosition} property.
     * @see #getLegendPosition
     * @see #setLegendPosition
     */
    @Generated
    public static final Property legendPosition = newProperty(0, BAnalyticConfigurationItem.LEGEND_POSITION, null);
    /**
     * Get the {@code legendPosition} property.
     * @see #legendPosition
     */
    @Generated
    public BAnalyticConfigurationItem getLegendPosition() { return (BAnalyticConfigurationItem)get(legendPosition); }
    /**
     * Set the {@code legendPosition} property.
     * @see #legendPosition
     */
    @Generated
    public void setLegendPosition(BAnalyticConfigurationItem v) { set(legendPosition, v, null); }
    //endregion Property "legendPosition"

//region Type
    @Generated
    public Type getType() { return TYPE; }

    @Generated
    public static final Type TYPE = Sys.loadType(BAnalyticCompositeConfiguration.class);
//endregion Type
}
