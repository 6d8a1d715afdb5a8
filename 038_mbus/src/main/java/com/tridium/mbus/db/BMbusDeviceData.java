package com.tridium.mbus.db;

import com.tridium.mbus.BMbusConfig;
import com.tridium.mbus.enums.BMbusAddressing;
import com.tridium.mbus.enums.BMbusBaudRate;
import com.tridium.mbus.enums.BMbusDeviceTypeId;
import com.tridium.mbus.enums.BMbusFunction;
import com.tridium.mbus.enums.BMbusOrthogonalDescription;
import com.tridium.mbus.enums.BMbusUnit;
import com.tridium.mbus.utils.MbusToolkit;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One M-Bus slave as seen by this program: its identity, its link settings and one BMbusPointData
 * dynamic property for each distinct data record.
 */
@NiagaraType
@NiagaraProperty(
  name = "modelName",
  type = "String",
  defaultValue = ""
)
@NiagaraProperty(
  name = "primaryAddress",
  type = "int",
  defaultValue = "0"
)
@NiagaraProperty(
  name = "secondaryAddress",
  type = "String",
  defaultValue = "",
  flags = Flags.READONLY
)
@NiagaraProperty(
  name = "addressMode",
  type = "BMbusAddressing",
  defaultValue = "BMbusAddressing.primary"
)
@NiagaraProperty(
  name = "identNumber",
  type = "String",
  defaultValue = "",
  flags = Flags.READONLY
)
@NiagaraProperty(
  name = "manufacturer",
  type = "String",
  defaultValue = "",
  flags = Flags.READONLY
)
@NiagaraProperty(
  name = "versionNumber",
  type = "int",
  defaultValue = "0",
  flags = Flags.READONLY
)
@NiagaraProperty(
  name = "deviceTypeId",
  type = "BMbusDeviceTypeId",
  defaultValue = "BMbusDeviceTypeId.other",
  flags = Flags.READONLY
)
@NiagaraProperty(
  name = "baudRate",
  type = "BMbusBaudRate",
  defaultValue = "BMbusBaudRate.baud300",
  flags = Flags.READONLY
)
@NiagaraProperty(
  name = "pointData",
  type = "BMbusPointData",
  defaultValue = "new BMbusPointData()"
)
@NiagaraProperty(
  name = "pointDataInvalid",
  type = "boolean",
  defaultValue = "false",
  flags = Flags.HIDDEN
)
@NiagaraProperty(
  name = "fcBitState",
  type = "boolean",
  defaultValue = "false",
  flags = Flags.HIDDEN
)
@NiagaraProperty(
  name = "fcBitInUse",
  type = "boolean",
  defaultValue = "false"
)
@NiagaraProperty(
  name = "justDetected",
  type = "boolean",
  defaultValue = "false"
)
@NiagaraProperty(
  name = "txRxMbusConfig",
  type = "BMbusConfig",
  defaultValue = "new BMbusConfig()"
)
public final class BMbusDeviceData
  extends BComponent
{

/////////////////////////////////////////////////////////////////////////////
// Component
/////////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code modelName} property.
   * @see #getModelName
   * @see #setModelName
   */
  public static final Property modelName = newProperty(0, "", null);

  /**
   * Get the {@code modelName} property.
   * @see #modelName
   */
  public String getModelName() { return getString(modelName); }

  /**
   * Set the {@code modelName} property.
   * @see #modelName
   */
  public void setModelName(String v) { setString(modelName, v, null); }

  /**
   * Slot for the {@code primaryAddress} property.
   * @see #getPrimaryAddress
   * @see #setPrimaryAddress
   */
  public static final Property primaryAddress = newProperty(0, 0, null);

  /**
   * Get the {@code primaryAddress} property.
   * @see #primaryAddress
   */
  public int getPrimaryAddress() { return getInt(primaryAddress); }

  /**
   * Set the {@code primaryAddress} property.
   * @see #primaryAddress
   */
  public void setPrimaryAddress(int v) { setInt(primaryAddress, v, null); }

  /**
   * Slot for the {@code secondaryAddress} property.
   * @see #getSecondaryAddress
   * @see #setSecondaryAddress
   */
  public static final Property secondaryAddress = newProperty(Flags.READONLY, "", null);

  /**
   * Get the {@code secondaryAddress} property.
   * @see #secondaryAddress
   */
  public String getSecondaryAddress() { return getString(secondaryAddress); }

  /**
   * Set the {@code secondaryAddress} property.
   * @see #secondaryAddress
   */
  public void setSecondaryAddress(String v) { setString(secondaryAddress, v, null); }

  /**
   * Slot for the {@code addressMode} property.
   * @see #getAddressMode
   * @see #setAddressMode
   */
  public static final Property addressMode = newProperty(0, BMbusAddressing.primary, null);

  /**
   * Get the {@code addressMode} property.
   * @see #addressMode
   */
  public BMbusAddressing getAddressMode() { return (BMbusAddressing)get(addressMode); }

  /**
   * Set the {@code addressMode} property.
   * @see #addressMode
   */
  public void setAddressMode(BMbusAddressing v) { set(addressMode, v, null); }

  /**
   * Slot for the {@code identNumber} property.
   * @see #getIdentNumber
   * @see #setIdentNumber
   */
  public static final Property identNumber = newProperty(Flags.READONLY, "", null);

  /**
   * Get the {@code identNumber} property.
   * @see #identNumber
   */
  public String getIdentNumber() { return getString(identNumber); }

  /**
   * Set the {@code identNumber} property.
   * @see #identNumber
   */
  public void setIdentNumber(String v) { setString(identNumber, v, null); }

  /**
   * Slot for the {@code manufacturer} property.
   * @see #getManufacturer
   * @see #setManufacturer
   */
  public static final Property manufacturer = newProperty(Flags.READONLY, "", null);

  /**
   * Get the {@code manufacturer} property.
   * @see #manufacturer
   */
  public String getManufacturer() { return getString(manufacturer); }

  /**
   * Set the {@code manufacturer} property.
   * @see #manufacturer
   */
  public void setManufacturer(String v) { setString(manufacturer, v, null); }

  /**
   * Slot for the {@code versionNumber} property.
   * @see #getVersionNumber
   * @see #setVersionNumber
   */
  public static final Property versionNumber = newProperty(Flags.READONLY, 0, null);

  /**
   * Get the {@code versionNumber} property.
   * @see #versionNumber
   */
  public int getVersionNumber() { return getInt(versionNumber); }

  /**
   * Set the {@code versionNumber} property.
   * @see #versionNumber
   */
  public void setVersionNumber(int v) { setInt(versionNumber, v, null); }

  /**
   * Slot for the {@code deviceTypeId} property.
   * @see #getDeviceTypeId
   * @see #setDeviceTypeId
   */
  public static final Property deviceTypeId = newProperty(Flags.READONLY, BMbusDeviceTypeId.other, null);

  /**
   * Get the {@code deviceTypeId} property.
   * @see #deviceTypeId
   */
  public BMbusDeviceTypeId getDeviceTypeId() { return (BMbusDeviceTypeId)get(deviceTypeId); }

  /**
   * Set the {@code deviceTypeId} property.
   * @see #deviceTypeId
   */
  public void setDeviceTypeId(BMbusDeviceTypeId v) { set(deviceTypeId, v, null); }

  /**
   * Slot for the {@code baudRate} property.
   * @see #getBaudRate
   * @see #setBaudRate
   */
  public static final Property baudRate = newProperty(Flags.READONLY, BMbusBaudRate.baud300, null);

  /**
   * Get the {@code baudRate} property.
   * @see #baudRate
   */
  public BMbusBaudRate getBaudRate() { return (BMbusBaudRate)get(baudRate); }

  /**
   * Set the {@code baudRate} property.
   * @see #baudRate
   */
  public void setBaudRate(BMbusBaudRate v) { set(baudRate, v, null); }

  /**
   * Slot for the {@code pointData} property.
   * @see #getPointData
   * @see #setPointData
   */
  public static final Property pointData = newProperty(0, new BMbusPointData(), null);

  /**
   * Get the {@code pointData} property.
   * @see #pointData
   */
  public BMbusPointData getPointData() { return (BMbusPointData)get(pointData); }

  /**
   * Set the {@code pointData} property.
   * @see #pointData
   */
  public void setPointData(BMbusPointData v) { set(pointData, v, null); }

  /**
   * Slot for the {@code pointDataInvalid} property.
   * @see #getPointDataInvalid
   * @see #setPointDataInvalid
   */
  public static final Property pointDataInvalid = newProperty(Flags.HIDDEN, false, null);

  /**
   * Get the {@code pointDataInvalid} property.
   * @see #pointDataInvalid
   */
  public boolean getPointDataInvalid() { return getBoolean(pointDataInvalid); }

  /**
   * Set the {@code pointDataInvalid} property.
   * @see #pointDataInvalid
   */
  public void setPointDataInvalid(boolean v) { setBoolean(pointDataInvalid, v, null); }

  /**
   * Slot for the {@code fcBitState} property.
   * @see #getFcBitState
   * @see #setFcBitState
   */
  public static final Property fcBitState = newProperty(Flags.HIDDEN, false, null);

  /**
   * Get the {@code fcBitState} property.
   * @see #fcBitState
   */
  public boolean getFcBitState() { return getBoolean(fcBitState); }

  /**
   * Set the {@code fcBitState} property.
   * @see #fcBitState
   */
  public void setFcBitState(boolean v) { setBoolean(fcBitState, v, null); }

  /**
   * Slot for the {@code fcBitInUse} property.
   * @see #getFcBitInUse
   * @see #setFcBitInUse
   */
  public static final Property fcBitInUse = newProperty(0, false, null);

  /**
   * Get the {@code fcBitInUse} property.
   * @see #fcBitInUse
   */
  public boolean getFcBitInUse() { return getBoolean(fcBitInUse); }

  /**
   * Set the {@code fcBitInUse} property.
   * @see #fcBitInUse
   */
  public void setFcBitInUse(boolean v) { setBoolean(fcBitInUse, v, null); }

  /**
   * Slot for the {@code justDetected} property.
   * @see #getJustDetected
   * @see #setJustDetected
   */
  public static final Property justDetected = newProperty(0, false, null);

  /**
   * Get the {@code justDetected} property.
   * @see #justDetected
   */
  public boolean getJustDetected() { return getBoolean(justDetected); }

  /**
   * Set the {@code justDetected} property.
   * @see #justDetected
   */
  public void setJustDetected(boolean v) { setBoolean(justDetected, v, null); }

  /**
   * Slot for the {@code txRxMbusConfig} property.
   * @see #getTxRxMbusConfig
   * @see #setTxRxMbusConfig
   */
  public static final Property txRxMbusConfig = newProperty(0, new BMbusConfig(), null);

  /**
   * Get the {@code txRxMbusConfig} property.
   * @see #txRxMbusConfig
   */
  public BMbusConfig getTxRxMbusConfig() { return (BMbusConfig)get(txRxMbusConfig); }

  /**
   * Set the {@code txRxMbusConfig} property.
   * @see #txRxMbusConfig
   */
  public void setTxRxMbusConfig(BMbusConfig v) { set(txRxMbusConfig, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  // The slot names and their defaults above must match the annotations, because the type is loaded
  // from them here.
  public static final Type TYPE = Sys.loadType(BMbusDeviceData.class);

////////////////////////////////////////////////////////////////
// Factories
////////////////////////////////////////////////////////////////

  public BMbusDeviceData() {}

  // Copies the identity fields first and then adds each point as a dynamic property. Only a record
  // whose unit, description, orthogonal description, function, storage, cycle, device mode and
  // record number are not already present gets added. Exponent and message slot number play no
  // part in the match, so two records differing only in those count as duplicates and the later
  // one is dropped. An empty array leaves no points, and a null array throws.
  public BMbusDeviceData(int inputPrimaryAddress, String inputSecondaryAddress, String inputIdentNumber, String inputManufacturer,
                         int inputVersionNumber, BMbusDeviceTypeId inputDeviceTypeId, BMbusBaudRate inputBaudRate, BMbusPointData[] inputPointData,
                         boolean inputFcBitState, boolean inputFcBitInUse, BMbusAddressing inputAddressMode)
  {
    setPrimaryAddress(inputPrimaryAddress);
    setSecondaryAddress(inputSecondaryAddress);
    setIdentNumber(inputIdentNumber);
    setManufacturer(inputManufacturer);
    setVersionNumber(inputVersionNumber);
    setDeviceTypeId(inputDeviceTypeId);
    setBaudRate(inputBaudRate);
    setFcBitState(inputFcBitState);
    setFcBitInUse(inputFcBitInUse);
    setAddressMode(inputAddressMode);

    // The array is walked in order, so when duplicates occur the first of them is the one kept.
    for (int i = 0; i < inputPointData.length; i++)
    {
      String inputDescriptionHold = inputPointData[i].getDescription();
      BMbusOrthogonalDescription inputOrthoDescriptionHold = inputPointData[i].getOrthogonalDescription();
      BMbusFunction inputFunction = inputPointData[i].getFunction();
      BMbusUnit inputUnitHold = inputPointData[i].getUnit();
      int inputRecordNumberHold = inputPointData[i].getRecordNumber();
      int inputExponent = inputPointData[i].getExponent();
      int inputCycleNumberHold = inputPointData[i].getCycleNumber();
      int inputStorageNumberHold = inputPointData[i].getStorageNumber();
      int inputMessageSlotNumber = inputPointData[i].getMessageSlotNumber();
      int inputReadoutModeNumber = inputPointData[i].getDeviceMode();

      // This reads the points back on every pass, so records added earlier from the same input
      // take part in the duplicate check.
      BMbusPointData[] currentPointData = getDynamicPointData();
      boolean match = false;

      for (int j = 0; j < currentPointData.length; j++)
      {
        // compare the current records with the 'new' records
        // to determine if we need to add/update a exisiting record
        if (currentPointData[j].getUnit().equals(inputUnitHold) &&
          currentPointData[j].getDescription().equals(inputDescriptionHold) &&
          currentPointData[j].getOrthogonalDescription().equals(inputOrthoDescriptionHold) &&
          currentPointData[j].getFunction().equals(inputFunction) &&
          currentPointData[j].getStorageNumber() == inputStorageNumberHold &&
          currentPointData[j].getCycleNumber() == inputCycleNumberHold &&
          currentPointData[j].getDeviceMode() == inputReadoutModeNumber &&
          currentPointData[j].getRecordNumber() == inputRecordNumberHold)
        {
          // Stop at the first match; one hit is enough to skip the record.
          match = true;
          break;
        }
      }
      if (!match)
      {
        if (MbusToolkit.isTraceOn())
          MbusToolkit.trace("BMbusDeviceData: adding in " + inputDescriptionHold + ", unit = " + inputUnitHold + ", ortho = " +
            inputOrthoDescriptionHold + ", function = " + inputFunction + ", exponent = " + inputExponent +
            ", store = " + inputStorageNumberHold + ", rec = " + inputRecordNumberHold + ", cycle = " + inputCycleNumberHold +
            ", slot = " + inputMessageSlotNumber + ", mode = " + inputReadoutModeNumber);
        // A "?" on the end of the name makes the framework give each added point a unique name.
        // The flag value 0x1 is passed to the dynamic slot.
        add(pointData.getName() + "?", inputPointData[i], 0x1);
      }
      else if (MbusToolkit.isTraceOn())
        MbusToolkit.trace("BMbusDeviceData: Duplicate records, Units = " + inputUnitHold + "; Desc = " + inputDescriptionHold);
    }
  }

  // Returns the dynamic properties whose type is exactly BMbusPointData, in slot order. The static
  // pointData slot is not dynamic, so it is never included. Returns an empty array when there are
  // no points.
  public BMbusPointData[] getDynamicPointData()
  {
    Property[] props = getDynamicPropertiesArray();
    Array<BMbusPointData> points = new Array<BMbusPointData>(BMbusPointData.class);

    for (int i = 0; i < props.length; i++)
    {
      // The check is exact type equality, so subtypes are never matched; the final class makes
      // this unimportant.
      if (props[i].getType().equals(BMbusPointData.TYPE))
        points.add((BMbusPointData)get(props[i]));
    }
    // Trims the array to the size that was used, so its length is the number of points found.
    return points.trim();
  }
}
