package com.tridium.mbus.db;

import com.tridium.mbus.enums.BMbusFunction;
import com.tridium.mbus.enums.BMbusNumberType;
import com.tridium.mbus.enums.BMbusOrthogonalDescription;
import com.tridium.mbus.enums.BMbusUnit;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BMbusPointData is a struct used to store data for a point (component)
 *
 **/
@NiagaraType
@NiagaraProperty(
  name = "unit",
  type = "BMbusUnit",
  defaultValue = "BMbusUnit.none"
)
@NiagaraProperty(
  name = "description",
  type = "String",
  defaultValue = ""
)
@NiagaraProperty(
  name = "orthogonalDescription",
  type = "BMbusOrthogonalDescription",
  defaultValue = "BMbusOrthogonalDescription.none"
)
@NiagaraProperty(
  name = "exponent",
  type = "int",
  defaultValue = "1"
)
@NiagaraProperty(
  name = "function",
  type = "BMbusFunction",
  defaultValue = "BMbusFunction.instantaneous"
)
@NiagaraProperty(
  name = "numberType",
  type = "BMbusNumberType",
  defaultValue = "BMbusNumberType.notKnown"
)
@NiagaraProperty(
  name = "storageNumber",
  type = "int",
  defaultValue = "0"
)
@NiagaraProperty(
  name = "recordNumber",
  type = "int",
  defaultValue = "0"
)
@NiagaraProperty(
  name = "cycleNumber",
  type = "int",
  defaultValue = "0"
)
@NiagaraProperty(
  name = "value",
  type = "BStatusValue",
  defaultValue="new BStatusNumeric(0.0, BStatus.ok)",
  flags = Flags.HIDDEN
)
@NiagaraProperty(
  name = "messageSlotNumber",
  type = "int",
  defaultValue = "0")
@NiagaraProperty(
  name = "deviceMode",
  type = "int",
  defaultValue = "0",
  flags = Flags.READONLY,
  facets = @Facet("BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(2))")
)
public final class BMbusPointData
  extends BStruct
{

/////////////////////////////////////////////////////////////////////////////
// Component
/////////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code unit} property.
   * @see #getUnit
   * @see #setUnit
   */
  public static final Property unit = newProperty(0, BMbusUnit.none, null);

  /**
   * Get the {@code unit} property.
   * @see #unit
   */
  public BMbusUnit getUnit() { return (BMbusUnit)get(unit); }

  /**
   * Set the {@code unit} property.
   * @see #unit
   */
  public void setUnit(BMbusUnit v) { set(unit, v, null); }

  /**
   * Slot for the {@code description} property.
   * @see #getDescription
   * @see #setDescription
   */
  public static final Property description = newProperty(0, "", null);

  /**
   * Get the {@code description} property.
   * @see #description
   */
  public String getDescription() { return getString(description); }

  /**
   * Set the {@code description} property.
   * @see #description
   */
  public void setDescription(String v) { setString(description, v, null); }


  /**
   * Slot for the {@code orthogonalDescription} property.
   * @see #getOrthogonalDescription
   * @see #setOrthogonalDescription
   */
  public static final Property orthogonalDescription = newProperty(0, BMbusOrthogonalDescription.none, null);

  /**
   * Get the {@code orthogonalDescription} property.
   * @see #orthogonalDescription
   */
  public BMbusOrthogonalDescription getOrthogonalDescription() { return (BMbusOrthogonalDescription)get(orthogonalDescription); }

  /**
   * Set the {@code orthogonalDescription} property.
   * @see #orthogonalDescription
   */
  public void setOrthogonalDescription(BMbusOrthogonalDescription v) { set(orthogonalDescription, v, null); }

  /**
   * Slot for the {@code exponent} property.
   * @see #getExponent
   * @see #setExponent
   */
  public static final Property exponent = newProperty(0, 1, null);

  /**
   * Get the {@code exponent} property.
   * @see #exponent
   */
  public int getExponent() { return getInt(exponent); }

  /**
   * Set the {@code exponent} property.
   * @see #exponent
   */
  public void setExponent(int v) { setInt(exponent, v, null); }

  /**
   * Slot for the {@code function} property.
   * @see #getFunction
   * @see #setFunction
   */
  public static final Property function = newProperty(0, BMbusFunction.instantaneous, null);

  /**
   * Get the {@code function} property.
   * @see #function
   */
  public BMbusFunction getFunction() { return (BMbusFunction)get(function); }

  /**
   * Set the {@code function} property.
   * @see #function
   */
  public void setFunction(BMbusFunction v) { set(function, v, null); }


  /**
   * Slot for the {@code numberType} property.
   * @see #getNumberType
   * @see #setNumberType
   */
  public static final Property numberType = newProperty(0, BMbusNumberType.notKnown, null);

  /**
   * Get the {@code numberType} property.
   * @see #numberType
   */
  public BMbusNumberType getNumberType() { return (BMbusNumberType)get(numberType); }

  /**
   * Set the {@code numberType} property.
   * @see #numberType
   */
  public void setNumberType(BMbusNumberType v) { set(numberType, v, null); }


  /**
   * Slot for the {@code storageNumber} property.
   * @see #getStorageNumber
   * @see #setStorageNumber
   */
  public static final Property storageNumber = newProperty(0, 0, null);

  /**
   * Get the {@code storageNumber} property.
   * @see #storageNumber
   */
  public int getStorageNumber() { return getInt(storageNumber); }

  /**
   * Set the {@code storageNumber} property.
   * @see #storageNumber
   */
  public void setStorageNumber(int v) { setInt(storageNumber, v, null); }


  /**
   * Slot for the {@code recordNumber} property.
   * @see #getRecordNumber
   * @see #setRecordNumber
   */
  public static final Property recordNumber = newProperty(0, 0, null);

  /**
   * Get the {@code recordNumber} property.
   * @see #recordNumber
   */
  public int getRecordNumber() { return getInt(recordNumber); }

  /**
   * Set the {@code recordNumber} property.
   * @see #recordNumber
   */
  public void setRecordNumber(int v) { setInt(recordNumber, v, null); }

  /**
   * Slot for the {@code cycleNumber} property.
   * @see #getCycleNumber
   * @see #setCycleNumber
   */
  public static final Property cycleNumber = newProperty(0, 0, null);

  /**
   * Get the {@code cycleNumber} property.
   * @see #cycleNumber
   */
  public int getCycleNumber() { return getInt(cycleNumber); }

  /**
   * Set the {@code cycleNumber} property.
   * @see #cycleNumber
   */
  public void setCycleNumber(int v) { setInt(cycleNumber, v, null); }

  /**
   * Slot for the {@code value} property.
   * @see #getValue
   * @see #setValue
   */
  public static final Property value = newProperty(Flags.HIDDEN, new BStatusNumeric(0.0, BStatus.ok), null);

  /**
   * Get the {@code value} property.
   * @see #value
   */
  public BStatusValue getValue() { return (BStatusValue)get(value); }

  /**
   * Set the {@code value} property.
   * @see #value
   */
  public void setValue(BStatusValue v) { set(value, v, null); }

  /**
   * Slot for the {@code messageSlotNumber} property.
   * @see #getMessageSlotNumber
   * @see #setMessageSlotNumber
   */
  public static final Property messageSlotNumber = newProperty(0, 0, null);

  /**
   * Get the {@code messageSlotNumber} property.
   * @see #messageSlotNumber
   */
  public int getMessageSlotNumber() { return getInt(messageSlotNumber); }

  /**
   * Set the {@code messageSlotNumber} property.
   * @see #messageSlotNumber
   */
  public void setMessageSlotNumber(int v) { setInt(messageSlotNumber, v, null); }

  /**
   * Slot for the {@code deviceMode} property.
   * @see #getDeviceMode
   * @see #setDeviceMode
   */
  public static final Property deviceMode = newProperty(Flags.READONLY, 0, BFacets.make("fieldWidth", BInteger.make(2)));

  /**
   * Get the {@code deviceMode} property.
   * @see #deviceMode
   */
  public int getDeviceMode() { return getInt(deviceMode); }

  /**
   * Set the {@code deviceMode} property.
   * @see #deviceMode
   */
  public void setDeviceMode(int v) { setInt(deviceMode, v, null); }

//////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /**
   * The type is built from the property slots declared above, so slot names must stay in step with
   * the annotations.
   */
  public static final Type TYPE = Sys.loadType(BMbusPointData.class);
  
////////////////////////////////////////////////////////////////
// Factories
////////////////////////////////////////////////////////////////
  public BMbusPointData() {}

}
