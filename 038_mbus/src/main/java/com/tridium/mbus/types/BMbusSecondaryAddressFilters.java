package com.tridium.mbus.types;

import com.tridium.mbus.enums.BMbusDeviceTypeId;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 * Used for secondary address scanning within the Mbus driver
 *
 */
@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
        name = "secondaryAddresses",
        type = "String",
        defaultValue = "",
        flags = Flags.READONLY),
    @NiagaraProperty(
        name = "manufacturer",
        type = "String",
        defaultValue = "",
        flags = Flags.READONLY,
        facets = {@Facet("BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(3))")}),
    @NiagaraProperty(
        name = "deviceTypeId",
        type = "BMbusDeviceTypeId",
        defaultValue = "BMbusDeviceTypeId.reserved"),
    @NiagaraProperty(
        name = "versionNumber",
        type =  "int",
        defaultValue = "0",
        flags = Flags.HIDDEN),
    @NiagaraProperty(
        name = "optimiseSpeeds",
        type = "boolean",
        defaultValue = "true")
})

public final class BMbusSecondaryAddressFilters extends BStruct {

////////////////////////////////////////////////////////////////
// Property "secondaryAddresses"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code secondaryAddresses} property.
   * @see #getSecondaryAddresses
   * @see #setSecondaryAddresses
   */
  @Generated
  public static final Property secondaryAddresses = newProperty(Flags.READONLY, "", null);

  /**
   * Get the {@code secondaryAddresses} property.
   * @see #secondaryAddresses
   */
  @Generated
  public String getSecondaryAddresses() { return getString(secondaryAddresses); }

  /**
   * Set the {@code secondaryAddresses} property.
   * @see #secondaryAddresses
   */
  @Generated
  public void setSecondaryAddresses(String v) { setString(secondaryAddresses, v, null); }

////////////////////////////////////////////////////////////////
// Property "manufacturer"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code manufacturer} property.
   * @see #getManufacturer
   * @see #setManufacturer
   */
  @Generated
  public static final Property manufacturer = newProperty(Flags.READONLY, "", BFacets.make("fieldWidth", BInteger.make(3)));

  /**
   * Get the {@code manufacturer} property.
   * @see #manufacturer
   */
  @Generated
  public String getManufacturer() { return getString(manufacturer); }

  /**
   * Set the {@code manufacturer} property.
   * @see #manufacturer
   */
  @Generated
  public void setManufacturer(String v) { setString(manufacturer, v, null); }

////////////////////////////////////////////////////////////////
// Property "deviceTypeId"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code deviceTypeId} property.
   * @see #getDeviceTypeId
   * @see #setDeviceTypeId
   */
  @Generated
  public static final Property deviceTypeId = newProperty(0, BMbusDeviceTypeId.reserved, null);

  /**
   * Get the {@code deviceTypeId} property.
   * @see #deviceTypeId
   */
  @Generated
  public BMbusDeviceTypeId getDeviceTypeId() { return (BMbusDeviceTypeId)get(deviceTypeId); }

  /**
   * Set the {@code deviceTypeId} property.
   * @see #deviceTypeId
   */
  @Generated
  public void setDeviceTypeId(BMbusDeviceTypeId v) { set(deviceTypeId, v, null); }

////////////////////////////////////////////////////////////////
// Property "versionNumber"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code versionNumber} property.
   * @see #getVersionNumber
   * @see #setVersionNumber
   */
  @Generated
  public static final Property versionNumber = newProperty(Flags.HIDDEN, 0, null);

  /**
   * Get the {@code versionNumber} property.
   * @see #versionNumber
   */
  @Generated
  public int getVersionNumber() { return getInt(versionNumber); }

  /**
   * Set the {@code versionNumber} property.
   * @see #versionNumber
   */
  @Generated
  public void setVersionNumber(int v) { setInt(versionNumber, v, null); }

////////////////////////////////////////////////////////////////
// Property "optimiseSpeeds"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code optimiseSpeeds} property.
   * @see #getOptimiseSpeeds
   * @see #setOptimiseSpeeds
   */
  @Generated
  public static final Property optimiseSpeeds = newProperty(0, true, null);

  /**
   * Get the {@code optimiseSpeeds} property.
   * @see #optimiseSpeeds
   */
  @Generated
  public boolean getOptimiseSpeeds() { return getBoolean(optimiseSpeeds); }

  /**
   * Set the {@code optimiseSpeeds} property.
   * @see #optimiseSpeeds
   */
  @Generated
  public void setOptimiseSpeeds(boolean v) { setBoolean(optimiseSpeeds, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * Return the Type.
   *
   * @see #TYPE
   */
  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BMbusSecondaryAddressFilters.class);

}
