package com.tridium.mbus.learn;

import com.tridium.mbus.enums.BMbusFunction;
import com.tridium.mbus.enums.BMbusNumberType;
import com.tridium.mbus.enums.BMbusOrthogonalDescription;
import com.tridium.mbus.enums.BMbusUnit;
import com.tridium.mbus.point.BMbusProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BMbusPointEntry holds point summary information for learning points.
 *
 */
@NiagaraType
@NiagaraProperties
(
        { // basic wrapper properties
         @NiagaraProperty(
          name = "mbusUnit",
          type = "BMbusUnit",
          defaultValue = "BMbusUnit.none",
          flags = Flags.HIDDEN
         ),
         @NiagaraProperty(
          name = "description",
          type = "String",
          defaultValue = "",
          flags = Flags.HIDDEN
         ),
         @NiagaraProperty(
          name = "orthogonalDescription",
          type = "BMbusOrthogonalDescription",
          defaultValue = "BMbusOrthogonalDescription.none",
          flags = Flags.HIDDEN
         ),
         //points
         @NiagaraProperty(
          name = "numberType",
          type = "BMbusNumberType",
          defaultValue = "BMbusNumberType.notKnown",
          flags = Flags.HIDDEN
         ),
        @NiagaraProperty(
          name = "displayName",
          type = "String",
          defaultValue = "",
          flags = Flags.HIDDEN
         ),
         @NiagaraProperty(
          name = "recordNumber",
          type = "int",
          defaultValue = "0",
          flags = Flags.HIDDEN
         ),
         @NiagaraProperty(
          name = "cycleNumber",
          type = "int",
          defaultValue = "0",
          flags = Flags.HIDDEN
         ),
         @NiagaraProperty(
          name = "messageSlotNumber",
          type = "int",
          defaultValue = "0"
         ),
         @NiagaraProperty(
          name = "exponent",
          type = "int",
          defaultValue = "1",
          flags = Flags.HIDDEN
         ),
         @NiagaraProperty(
          name = "storageNumber",
          type = "int",
          defaultValue = "0",
          flags = Flags.HIDDEN
         ),
         @NiagaraProperty(
          name = "function",
          type = "BMbusFunction",
          defaultValue = "BMbusFunction.instantaneous",
          flags = Flags.READONLY
         ),
        @NiagaraProperty(
          name = "deviceMode",
          type = "int",
          defaultValue = "0",
          flags = Flags.ASYNC,
         facets = @Facet("BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(2))")
         )
}
)
public final class BMbusPointEntry
  extends BComponent
{
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>mbusUnit</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#getMbusUnit
   * @see com.tridium.mbus.learn.BMbusPointEntry#setMbusUnit
   */
  public static final Property mbusUnit = newProperty(Flags.HIDDEN, BMbusUnit.none, null);

  /**
   * Get the <code>mbusUnit</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#mbusUnit
   */
  public BMbusUnit getMbusUnit() { return (BMbusUnit)get(mbusUnit); }

  /**
   * Set the <code>mbusUnit</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#mbusUnit
   */
  public void setMbusUnit(BMbusUnit v) { set(mbusUnit, v, null); }

  //////////////////////////////////////////////////////////////////////
  // description
  //////////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>description</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#getDescription
   * @see com.tridium.mbus.learn.BMbusPointEntry#setDescription
   */
  public static final Property description = newProperty(Flags.HIDDEN, "", null);
  
  /** 
   * Get the <code>description</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#description
   */
  public String getDescription() { return getString(description); }
  
  /** 
   * Set the <code>description</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#description
   */
  public void setDescription(String v) { setString(description, v, null); }

  /**
   * Slot for the <code>orthogonalDescription</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#getOrthogonalDescription
   * @see com.tridium.mbus.learn.BMbusPointEntry#setOrthogonalDescription
   */
  public static final Property orthogonalDescription = newProperty(Flags.HIDDEN, BMbusOrthogonalDescription.none, null);

  /**
   * Get the <code>orthogonalDescription</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#orthogonalDescription
   */
  public BMbusOrthogonalDescription getOrthogonalDescription() {
    return (BMbusOrthogonalDescription) get(orthogonalDescription);
  }

  /**
   * Set the <code>orthogonalDescription</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#orthogonalDescription
   */
  public void setOrthogonalDescription(BMbusOrthogonalDescription v) {
    set(orthogonalDescription, v, null);
  }

  //points

  /**
   * Slot for the <code>numberType</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#getNumberType
   * @see com.tridium.mbus.learn.BMbusPointEntry#setNumberType
   */
  public static final Property numberType = newProperty(Flags.HIDDEN, BMbusNumberType.notKnown, null);

  /**
   * Get the <code>numberType</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#numberType
   */
  public BMbusNumberType getNumberType() { return (BMbusNumberType)get(numberType); }

  /**
   * Set the <code>numberType</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#numberType
   */
  public void setNumberType(BMbusNumberType v) { set(numberType, v, null); }

  /**
   * Slot for the <code>displayName</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#getDisplayName
   * @see com.tridium.mbus.learn.BMbusPointEntry#setDisplayName
   */
  public static final Property displayName = newProperty(Flags.HIDDEN, "", null);

  /**
   * Get the <code>displayName</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#displayName
   */
  public String getDisplayName() { return getString(displayName); }

  /**
   * Set the <code>displayName</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#displayName
   */
  public void setDisplayName(String v) { setString(displayName, v, null); }

  /**
   * Slot for the <code>recordNumber</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#getRecordNumber
   * @see com.tridium.mbus.learn.BMbusPointEntry#setRecordNumber
   */
  public static final Property recordNumber = newProperty(Flags.HIDDEN, 0, null);

  /** 
   * Get the <code>recordNumber</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#recordNumber
   */
  public int getRecordNumber() { return getInt(recordNumber); }
  
  /** 
   * Set the <code>recordNumber</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#recordNumber
   */
  public void setRecordNumber(int v) { setInt(recordNumber, v, null); }
  
  /**
   * Slot for the <code>cycleNumber</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#getCycleNumber
   * @see com.tridium.mbus.learn.BMbusPointEntry#setCycleNumber
   */
  public static final Property cycleNumber = newProperty(Flags.HIDDEN, 0, null);

  /** 
   * Get the <code>cycleNumber</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#cycleNumber
   */
  public int getCycleNumber() { return getInt(cycleNumber); }
  
  /** 
   * Set the <code>cycleNumber</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#cycleNumber
   */
  public void setCycleNumber(int v) { setInt(cycleNumber, v, null); }

  /**
   * Slot for the <code>messageSlotNumber</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#getMessageSlotNumber
   * @see com.tridium.mbus.learn.BMbusPointEntry#setMessageSlotNumber
   */
  public static final Property messageSlotNumber = newProperty(0, 0, null);

  /** 
   * Get the <code>messageSlotNumber</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#messageSlotNumber
   */
  public int getMessageSlotNumber() { return getInt(messageSlotNumber); }
  
  /** 
   * Set the <code>messageSlotNumber</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#messageSlotNumber
   */
  public void setMessageSlotNumber(int v) { setInt(messageSlotNumber, v, null); }
  
  /**
   * Slot for the <code>exponent</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#getExponent
   * @see com.tridium.mbus.learn.BMbusPointEntry#setExponent
   */
  public static final Property exponent = newProperty(Flags.HIDDEN, 1, null);

  /** 
   * Get the <code>exponent</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#exponent
   */
  public int getExponent() { return getInt(exponent); }
  
  /** 
   * Set the <code>exponent</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#exponent
   */
  public void setExponent(int v) { setInt(exponent, v, null); }

  /**
   * Slot for the <code>storageNumber</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#getStorageNumber
   * @see com.tridium.mbus.learn.BMbusPointEntry#setStorageNumber
   */
  public static final Property storageNumber = newProperty(Flags.HIDDEN, 0, null);

  /** 
   * Get the <code>storageNumber</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#storageNumber
   */
  public int getStorageNumber() { return getInt(storageNumber); }
  
  /** 
   * Set the <code>storageNumber</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#storageNumber
   */
  public void setStorageNumber(int v) { setInt(storageNumber, v, null); }
  
  /**
   * Slot for the <code>function</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#getFunction
   * @see com.tridium.mbus.learn.BMbusPointEntry#setFunction
   */
  public static final Property function = newProperty(Flags.READONLY, BMbusFunction.instantaneous, null);
  
  /** 
   * Get the <code>function</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#function
   */
  public BMbusFunction getFunction() { return (BMbusFunction)get(function); }
  
  /** 
   * Set the <code>function</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#function
   */
  public void setFunction(BMbusFunction v) { set(function, v, null); }

  /**
   * Slot for the <code>deviceMode</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#getDeviceMode
   * @see com.tridium.mbus.learn.BMbusPointEntry#setDeviceMode
   */
  public static final Property deviceMode = newProperty(Flags.ASYNC, 0, BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(2)));

  /**
   * Get the <code>deviceMode</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#deviceMode
   */
  public int getDeviceMode() { return getInt(deviceMode); }

  /**
   * Set the <code>deviceMode</code> property.
   * @see com.tridium.mbus.learn.BMbusPointEntry#deviceMode
   */
  public void setDeviceMode(int v) { setInt(deviceMode, v, null); }

  /**
   * @see javax.baja.sys.BObject#getType() getType
   */
  @Override
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BMbusPointEntry.class);
  
  /**
   * Check to see if this BMbusPointEntry equates the passed in points cached proxy extension.
   * @param component the component to compare against
   * @return true if the component is a control point whose mbus proxy extension matches this entry
   */
  public boolean is(BComponent component) {
    if (component instanceof BControlPoint) {
      BControlPoint pnt = (BControlPoint)component;
      if (pnt.getProxyExt() instanceof BMbusProxyExt) {
        BMbusProxyExt proxyExt = (BMbusProxyExt)pnt.getProxyExt();
        if (proxyExt.getMbusUnit().equals(this.getMbusUnit()) &&
            proxyExt.getOrthogonalDescription().equals(this.getOrthogonalDescription()) &&
            proxyExt.getMessageSlotNumber() == this.getMessageSlotNumber() &&
            proxyExt.getCycleNumber() == this.getCycleNumber()  &&
            proxyExt.getDeviceMode() == this.getDeviceMode()    &&
            proxyExt.getStorageNumber() == this.getStorageNumber() &&
            proxyExt.getExponent() == this.getExponent()        &&
            proxyExt.getFunction().equals(this.getFunction()) &&
            proxyExt.getDescription().equals(this.getDescription())) {
          return true;
        }
      }
    }
    return false;
  }
};
