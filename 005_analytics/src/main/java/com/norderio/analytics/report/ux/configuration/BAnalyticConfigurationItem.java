package com.norderio.analytics.report.ux.configuration;

import com.norderio.analytics.chart.ux.type.c3.BC3LegendType;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
        name = "propertyValue",
        type = "BValue",
        defaultValue = "BString.DEFAULT"
    ),
    @NiagaraProperty(
        name = "propertyRequired",
        type = "boolean",
        defaultValue = "false"
    ),
    @NiagaraProperty(
        name = "selected",
        type = "boolean",
        defaultValue = "true"
    )
})
public class BAnalyticConfigurationItem extends BComponent
{
    //region Property "propertyValue"

    /**
     * Slot for the {@code propertyValue} property.
     * @see #getPropertyValue
     * @see #setPropertyValue
     */
    @Generated
    public static final Property propertyValue = newProperty(0, BString.DEFAULT, null);

    /**
     * Get the {@code propertyValue} property.
     * @see #propertyValue
     */
    @Generated
    public BValue getPropertyValue() { return get(propertyValue); }

    /**
     * Set the {@code propertyValue} property.
     * @see #propertyValue
     */
    @Generated
    public void setPropertyValue(BValue v) { set(propertyValue, v, null); }

    //endregion Property "propertyValue"

    //region Property "propertyRequired"

    /**
     * Slot for the {@code propertyRequired} property.
     * @see #getPropertyRequired
     * @see #setPropertyRequired
     */
    @Generated
    public static final Property propertyRequired = newProperty(0, false, null);

    /**
     * Get the {@code propertyRequired} property.
     * @see #propertyRequired
     */
    @Generated
    public boolean getPropertyRequired() { return getBoolean(propertyRequired); }

    /**
     * Set the {@code propertyRequired} property.
     * @see #propertyRequired
     */
    @Generated
    public void setPropertyRequired(boolean v) { setBoolean(propertyRequired, v, null); }

    //endregion Property "propertyRequired"

    //region Property "selected"

    /**
     * Slot for the {@code selected} property.
     * @see #getSelected
     * @see #setSelected
     */
    @Generated
    public static final Property selected = newProperty(0, true, null);

    /**
     * Get the {@code selected} property.
     * @see #selected
     */
    @Generated
    public boolean getSelected() { return getBoolean(selected); }

    /**
     * Set the {@code selected} property.
     * @see #selected
     */
    @Generated
    public void setSelected(boolean v) { setBoolean(selected, v, null); }

    //endregion Property "selected"

    //region Type
    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BAnalyticConfigurationItem.class);
    //endregion Type

    public static BAnalyticConfigurationItem make(BValue propertyValue, boolean propertyRequired) {
        BAnalyticConfigurationItem self = new BAnalyticConfigurationItem();
        self.setPropertyValue(propertyValue);
        self.setPropertyRequired(propertyRequired);
        return self;
    }

    // Static Item Definitions
    public static final BAnalyticConfigurationItem NODE = make(BString.make("{}"), true);
    public static final BAnalyticConfigurationItem TIME_RANGE = make(BAnalyticReportTimeRange.make("today", 127), true);
    public static final BAnalyticConfigurationItem DATA_TAG = make(BString.make("n:history"), true);
    public static final BAnalyticConfigurationItem BASELINE = make(new BAnalyticBaselineDetails(), true);
    public static final BAnalyticConfigurationItem HIS_TOT_ENABLED = make(BBoolean.TRUE, true);
    public static final BAnalyticConfigurationItem INTERPOLATION_STATUS = make(BBoolean.TRUE, true);
    public static final BAnalyticConfigurationItem LEGEND_POSITION = make(BC3LegendType.make(1), true);

}
