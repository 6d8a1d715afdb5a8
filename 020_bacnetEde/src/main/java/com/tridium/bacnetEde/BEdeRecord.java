package com.tridium.bacnetEde;

import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "keyName",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "objectName",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "deviceObjInstant",
    type = "int",
    defaultValue = "-1"
  ),
  @NiagaraProperty(
    name = "objInstance",
    type = "int",
    defaultValue = "-1"
  ),
  @NiagaraProperty(
    name = "objectType",
    type = "BBacnetObjectType",
    defaultValue = "BBacnetObjectType.DEFAULT"
  ),
  @NiagaraProperty(
    name = "description",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "presentValueDefault",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "minPresentValue",
    type = "double",
    defaultValue = "Double.NaN"
  ),
  @NiagaraProperty(
    name = "maxPresentValue",
    type = "double",
    defaultValue = "Double.NaN"
  ),
  @NiagaraProperty(
    name = "settable",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty(
    name = "cov",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty(
    name = "lowLimit",
    type = "double",
    defaultValue = "Double.NaN"
  ),
  @NiagaraProperty(
    name = "hiLimit",
    type = "double",
    defaultValue = "Double.NaN"
  ),
  @NiagaraProperty(
    name = "stateTextRange",
    type = "BEnumRange",
    defaultValue = "BEnumRange.DEFAULT"
  ),
  @NiagaraProperty(
    name = "units",
    type = "BFacets",
    defaultValue = "BFacets.DEFAULT"
  ),
  @NiagaraProperty(
    name = "vendorSpecificAddress",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "notificationClass",
    type = "int",
    defaultValue = "-1"
  )
})

public class BEdeRecord extends BStruct {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "keyName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code keyName@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#getKeyName
   * @see com.tridium.bacnetEde.BEdeRecord#setKeyName
   */
  @Generated
  public static final Property keyName = newProperty(0, "", null);
  
  /**
   * Get the @code keyName@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#keyName
   */
  @Generated
  public String getKeyName() { return getString(keyName); }
  
  /**
   * Set the @code keyName@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#keyName
   */
  @Generated
  public void setKeyName(String v) { setString(keyName, v, null); }

////////////////////////////////////////////////////////////////
// Property "objectName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code objectName@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#getObjectName
   * @see com.tridium.bacnetEde.BEdeRecord#setObjectName
   */
  @Generated
  public static final Property objectName = newProperty(0, "", null);
  
  /**
   * Get the @code objectName@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#objectName
   */
  @Generated
  public String getObjectName() { return getString(objectName); }
  
  /**
   * Set the @code objectName@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#objectName
   */
  @Generated
  public void setObjectName(String v) { setString(objectName, v, null); }

////////////////////////////////////////////////////////////////
// Property "deviceObjInstant"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code deviceObjInstant@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#getDeviceObjInstant
   * @see com.tridium.bacnetEde.BEdeRecord#setDeviceObjInstant
   */
  @Generated
  public static final Property deviceObjInstant = newProperty(0, -1, null);
  
  /**
   * Get the @code deviceObjInstant@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#deviceObjInstant
   */
  @Generated
  public int getDeviceObjInstant() { return getInt(deviceObjInstant); }
  
  /**
   * Set the @code deviceObjInstant@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#deviceObjInstant
   */
  @Generated
  public void setDeviceObjInstant(int v) { setInt(deviceObjInstant, v, null); }

////////////////////////////////////////////////////////////////
// Property "objInstance"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code objInstance@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#getObjInstance
   * @see com.tridium.bacnetEde.BEdeRecord#setObjInstance
   */
  @Generated
  public static final Property objInstance = newProperty(0, -1, null);
  
  /**
   * Get the @code objInstance@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#objInstance
   */
  @Generated
  public int getObjInstance() { return getInt(objInstance); }
  
  /**
   * Set the @code objInstance@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#objInstance
   */
  @Generated
  public void setObjInstance(int v) { setInt(objInstance, v, null); }

////////////////////////////////////////////////////////////////
// Property "objectType"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code objectType@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#getObjectType
   * @see com.tridium.bacnetEde.BEdeRecord#setObjectType
   */
  @Generated
  public static final Property objectType = newProperty(0, BBacnetObjectType.DEFAULT, null);
  
  /**
   * Get the @code objectType@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#objectType
   */
  @Generated
  public BBacnetObjectType getObjectType() { return (BBacnetObjectType)get(objectType); }
  
  /**
   * Set the @code objectType@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#objectType
   */
  @Generated
  public void setObjectType(BBacnetObjectType v) { set(objectType, v, null); }

////////////////////////////////////////////////////////////////
// Property "description"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code description@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#getDescription
   * @see com.tridium.bacnetEde.BEdeRecord#setDescription
   */
  @Generated
  public static final Property description = newProperty(0, "", null);
  
  /**
   * Get the @code description@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#description
   */
  @Generated
  public String getDescription() { return getString(description); }
  
  /**
   * Set the @code description@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#description
   */
  @Generated
  public void setDescription(String v) { setString(description, v, null); }

////////////////////////////////////////////////////////////////
// Property "presentValueDefault"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code presentValueDefault@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#getPresentValueDefault
   * @see com.tridium.bacnetEde.BEdeRecord#setPresentValueDefault
   */
  @Generated
  public static final Property presentValueDefault = newProperty(0, "", null);
  
  /**
   * Get the @code presentValueDefault@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#presentValueDefault
   */
  @Generated
  public String getPresentValueDefault() { return getString(presentValueDefault); }
  
  /**
   * Set the @code presentValueDefault@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#presentValueDefault
   */
  @Generated
  public void setPresentValueDefault(String v) { setString(presentValueDefault, v, null); }

////////////////////////////////////////////////////////////////
// Property "minPresentValue"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code minPresentValue@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#getMinPresentValue
   * @see com.tridium.bacnetEde.BEdeRecord#setMinPresentValue
   */
  @Generated
  public static final Property minPresentValue = newProperty(0, Double.NaN, null);
  
  /**
   * Get the @code minPresentValue@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#minPresentValue
   */
  @Generated
  public double getMinPresentValue() { return getDouble(minPresentValue); }
  
  /**
   * Set the @code minPresentValue@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#minPresentValue
   */
  @Generated
  public void setMinPresentValue(double v) { setDouble(minPresentValue, v, null); }

////////////////////////////////////////////////////////////////
// Property "maxPresentValue"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code maxPresentValue@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#getMaxPresentValue
   * @see com.tridium.bacnetEde.BEdeRecord#setMaxPresentValue
   */
  @Generated
  public static final Property maxPresentValue = newProperty(0, Double.NaN, null);
  
  /**
   * Get the @code maxPresentValue@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#maxPresentValue
   */
  @Generated
  public double getMaxPresentValue() { return getDouble(maxPresentValue); }
  
  /**
   * Set the @code maxPresentValue@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#maxPresentValue
   */
  @Generated
  public void setMaxPresentValue(double v) { setDouble(maxPresentValue, v, null); }

////////////////////////////////////////////////////////////////
// Property "settable"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code settable@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#getSettable
   * @see com.tridium.bacnetEde.BEdeRecord#setSettable
   */
  @Generated
  public static final Property settable = newProperty(0, false, null);
  
  /**
   * Get the @code settable@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#settable
   */
  @Generated
  public boolean getSettable() { return getBoolean(settable); }
  
  /**
   * Set the @code settable@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#settable
   */
  @Generated
  public void setSettable(boolean v) { setBoolean(settable, v, null); }

////////////////////////////////////////////////////////////////
// Property "cov"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code cov@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#getCov
   * @see com.tridium.bacnetEde.BEdeRecord#setCov
   */
  @Generated
  public static final Property cov = newProperty(0, false, null);
  
  /**
   * Get the @code cov@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#cov
   */
  @Generated
  public boolean getCov() { return getBoolean(cov); }
  
  /**
   * Set the @code cov@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#cov
   */
  @Generated
  public void setCov(boolean v) { setBoolean(cov, v, null); }

////////////////////////////////////////////////////////////////
// Property "lowLimit"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code lowLimit@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#getLowLimit
   * @see com.tridium.bacnetEde.BEdeRecord#setLowLimit
   */
  @Generated
  public static final Property lowLimit = newProperty(0, Double.NaN, null);
  
  /**
   * Get the @code lowLimit@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#lowLimit
   */
  @Generated
  public double getLowLimit() { return getDouble(lowLimit); }
  
  /**
   * Set the @code lowLimit@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#lowLimit
   */
  @Generated
  public void setLowLimit(double v) { setDouble(lowLimit, v, null); }

////////////////////////////////////////////////////////////////
// Property "hiLimit"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code hiLimit@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#getHiLimit
   * @see com.tridium.bacnetEde.BEdeRecord#setHiLimit
   */
  @Generated
  public static final Property hiLimit = newProperty(0, Double.NaN, null);
  
  /**
   * Get the @code hiLimit@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#hiLimit
   */
  @Generated
  public double getHiLimit() { return getDouble(hiLimit); }
  
  /**
   * Set the @code hiLimit@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#hiLimit
   */
  @Generated
  public void setHiLimit(double v) { setDouble(hiLimit, v, null); }

////////////////////////////////////////////////////////////////
// Property "stateTextRange"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code stateTextRange@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#getStateTextRange
   * @see com.tridium.bacnetEde.BEdeRecord#setStateTextRange
   */
  @Generated
  public static final Property stateTextRange = newProperty(0, BEnumRange.DEFAULT, null);
  
  /**
   * Get the @code stateTextRange@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#stateTextRange
   */
  @Generated
  public BEnumRange getStateTextRange() { return (BEnumRange)get(stateTextRange); }
  
  /**
   * Set the @code stateTextRange@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#stateTextRange
   */
  @Generated
  public void setStateTextRange(BEnumRange v) { set(stateTextRange, v, null); }

////////////////////////////////////////////////////////////////
// Property "units"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code units@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#getUnits
   * @see com.tridium.bacnetEde.BEdeRecord#setUnits
   */
  @Generated
  public static final Property units = newProperty(0, BFacets.DEFAULT, null);
  
  /**
   * Get the @code units@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#units
   */
  @Generated
  public BFacets getUnits() { return (BFacets)get(units); }
  
  /**
   * Set the @code units@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#units
   */
  @Generated
  public void setUnits(BFacets v) { set(units, v, null); }

////////////////////////////////////////////////////////////////
// Property "vendorSpecificAddress"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code vendorSpecificAddress@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#getVendorSpecificAddress
   * @see com.tridium.bacnetEde.BEdeRecord#setVendorSpecificAddress
   */
  @Generated
  public static final Property vendorSpecificAddress = newProperty(0, "", null);
  
  /**
   * Get the @code vendorSpecificAddress@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#vendorSpecificAddress
   */
  @Generated
  public String getVendorSpecificAddress() { return getString(vendorSpecificAddress); }
  
  /**
   * Set the @code vendorSpecificAddress@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#vendorSpecificAddress
   */
  @Generated
  public void setVendorSpecificAddress(String v) { setString(vendorSpecificAddress, v, null); }

////////////////////////////////////////////////////////////////
// Property "notificationClass"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code notificationClass@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#getNotificationClass
   * @see com.tridium.bacnetEde.BEdeRecord#setNotificationClass
   */
  @Generated
  public static final Property notificationClass = newProperty(0, -1, null);
  
  /**
   * Get the @code notificationClass@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#notificationClass
   */
  @Generated
  public int getNotificationClass() { return getInt(notificationClass); }
  
  /**
   * Set the @code notificationClass@endcode property.
   * @see com.tridium.bacnetEde.BEdeRecord#notificationClass
   */
  @Generated
  public void setNotificationClass(int v) { setInt(notificationClass, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BEdeRecord.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  //region Methods

  public boolean isDevice()
  {
    return BBacnetObjectType.device.equals(getObjectType());
  }

  //endregion Methods

}
