package com.tridium.naxisVideo.datatypes;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
  name = "high",
  type = "String",
  defaultValue = ""
)
@NiagaraProperty(
  name = "medium",
  type = "String",
  defaultValue = ""
)
@NiagaraProperty(
  name = "low",
  type = "String",
  defaultValue = ""
)
public class BAxisVideoResolutionSettings
  extends BStruct
{
//region BAxisVideoResolutionSettings
/*+ ------------ BEGIN BAjax GENERATED CODE ------------ +*/
// +/ Automatic Code Generation. DO NOT EDIT. /+
  /**
    * Slot for the {@code high} property.
    */
  @Generated
  public static final Property high = newProperty(0, "", null);

  /**
    * Get the {@code high} property.
    * @see #high
    */
  @Generated
  public String getHigh() { return getString(high); }

  /**
    * Set the {@code high} property.
    * @see #high
    */
  @Generated
  public void setHigh(String v) { setString(high, v, null); }

  /**
    * Slot for the {@code medium} property.
    */
  @Generated
  public static final Property medium = newProperty(0, "", null);

  /**
    * Get the {@code medium} property.
    * @see #medium
    */
  @Generated
  public String getMedium() { return getString(medium); }

  /**
    * Set the {@code medium} property.
    * @see #medium
    */
  @Generated
  public void setMedium(String v) { setString(medium, v, null); }

  /**
    * Slot for the {@code low} property.
    */
  @Generated
  public static final Property low = newProperty(0, "", null);

  /**
    * Get the {@code low} property.
    * @see #low
    */
  @Generated
  public String getLow() { return getString(low); }

  /**
    * Set the {@code low} property.
    * @see #low
    */
  @Generated
  public void setLow(String v) { setString(low, v, null); }

//endregion


//region BAxisVideoResolutionSettings
  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BAxisVideoResolutionSettings.class);

//endregion

}
