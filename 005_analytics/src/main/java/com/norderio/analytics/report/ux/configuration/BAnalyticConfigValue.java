package com.norderio.analytics.report.ux.configuration;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
        name = "configValue",
        type = "String",
        defaultValue = "new String()"
    ),
    @NiagaraProperty(
        name = "isRequired",
        type = "boolean",
        defaultValue = "true"
    )
})
public class BAnalyticConfigValue extends BStruct
{


    //region Property "configValue"

    /**
     * Slot for the {@code configValue} property.
     * @see #getConfigValue
     * @see #setConfigValue
     */
    @Generated
    public static final Property configValue = newProperty(0, new String(), null);

    /**
     * Get the {@code configValue} property.
     * @see #configValue
     */
    @Generated
    public String getConfigValue() { return getString(configValue); }

    /**
     * Set the {@code configValue} property.
     * @see #configValue
     */
    @Generated
    public void setConfigValue(String v) { setString(configValue, v, null); }

    //endregion Property "configValue"

    //region Property "isRequired"

    /**
     * Slot for the {@code isRequired} property.
     * @see #getIsRequired
     * @see #setIsRequired
     */
    @Generated
    public static final Property isRequired = newProperty(0, true, null);

    /**
     * Get the {@code isRequired} property.
     * @see #isRequired
     */
    @Generated
    public boolean getIsRequired() { return getBoolean(isRequired); }

    /**
     * Set the {@code isRequired} property.
     * @see #isRequired
     */
    @Generated
    public void setIsRequired(boolean v) { setBoolean(isRequired, v, null); }

    //endregion Property "isRequired"

//region Type
    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BAnalyticConfigValue.class);
//endregion Type

}
