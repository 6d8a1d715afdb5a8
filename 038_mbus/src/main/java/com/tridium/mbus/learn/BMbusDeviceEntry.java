package com.tridium.mbus.learn;

import com.tridium.mbus.BMbusConfig;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.enums.BMbusAddressing;
import com.tridium.mbus.enums.BMbusBaudRate;
import com.tridium.mbus.enums.BMbusDeviceTypeId;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One discovered device as shown in the learn view; is() decides whether it matches a device
 * already in the station.
 */
@NiagaraType
@NiagaraProperties({ // used to access the values as normal baja components
        @NiagaraProperty( name = "modelName", type="String", defaultValue="")
       ,@NiagaraProperty( name = "primaryAddress",  type = "int",  defaultValue = "0")
        ,@NiagaraProperty( name = "secondaryAddress", type = "String", defaultValue = "")
        ,@NiagaraProperty( name = "addressMode", type = "BMbusAddressing", defaultValue = "BMbusAddressing.primary")

       ,@NiagaraProperty( name = "cycleQuantity", type = "int", defaultValue = "1", flags = Flags.ASYNC)   //the number of times this device has been seen
       ,@NiagaraProperty( name = "resetRequired", type = "boolean", defaultValue = "true")

        ,@NiagaraProperty( name = "fcBitInUse", type = "boolean", defaultValue = "false")   //determines if the frame count bit is in use by that device
        ,@NiagaraProperty( name = "fcBitState", type = "boolean", defaultValue = "false")   //the last state of the frame count bit

        ,@NiagaraProperty( name = "identNumber", type = "String", defaultValue = "", flags = Flags.HIDDEN)  // Device ID
        ,@NiagaraProperty( name = "manufacturer", type = "String", defaultValue = "")
        ,@NiagaraProperty( name = "versionNumber", type = "int", defaultValue = "0", flags = Flags.HIDDEN)
        ,@NiagaraProperty( name = "deviceTypeId", type = "BMbusDeviceTypeId", defaultValue = "BMbusDeviceTypeId.other")
        ,@NiagaraProperty( name = "baudRate", type = "BMbusBaudRate", defaultValue="BMbusBaudRate.baud300", flags = Flags.READONLY)

        ,@NiagaraProperty( name = "txRxMbusConfig", type = "BMbusConfig", defaultValue = "new BMbusConfig()")
    })
public final class BMbusDeviceEntry extends BComponent {

    //////////////////////////
    // Want an equality/ is method to indicate matching device with new device entry
    public boolean is(BComponent component){
        // Matching order: a non-empty equal model name wins first; otherwise primary address 253
        // means the entry is compared by secondary address, any other value by primary address.
        boolean returnVal = false;
        if( component instanceof BMbusDevice)
        {
            BMbusDevice device = (BMbusDevice)component;
            //if there is a valid model name for the discovered device and the device already learnt has this model name, then consider these to be the same device
            if( !device.getModelName().equals("") && device.getModelName().equals(this.getModelName()) ) return true;

            //otherwise if we have either a primary or secondary address match then return true;
            if( this.getPrimaryAddress() == 253 )
            {
                //this is a secondary address match
                if( device.getSecondaryAddress().equals(this.getSecondaryAddress()) ) return true;
            }
            else
            {
                //this is a primary address match
                if( device.getPrimaryAddress() == this.getPrimaryAddress() ) return true;
            }
        }
        //Otherwise return false
        return returnVal;
    }

    //////////////////////////////////////////////////////////////////////////
    //Properties
    //region  Property: modelName
    public static final Property modelName = newProperty(0, "", null);

    public String getModelName() {
       return getString(modelName);
    }

    public void setModelName(String v) {
       setString(modelName, v, null);
    }

    //endregion
   //region  Property: primaryAddress
   public static final Property primaryAddress = newProperty(0, 0, null);

    public int getPrimaryAddress() {
       return getInt(primaryAddress);
    }

    public void setPrimaryAddress(int v) {
       setInt(primaryAddress, v, null);
    }
    //endregion
   //region  Property: secondaryAddress
   public static final Property secondaryAddress = newProperty(0, "", null);

    public String getSecondaryAddress() {
       return getString(secondaryAddress);
    }

    public void setSecondaryAddress(String v) {
       setString(secondaryAddress, v, null);
    }
    //endregion
   //region  Property: addressMode
   public static final Property addressMode = newProperty(0, BMbusAddressing.primary, null);

    public BMbusAddressing getAddressMode() {
       return (BMbusAddressing)get(addressMode);
    }

    public void setAddressMode(BMbusAddressing v) {
       set(addressMode, v, null);
    }
    //endregion
   //region  Property: cycleQuantity
   public static final Property cycleQuantity = newProperty(Flags.ASYNC, 1, null);
    //the number of times this device has been seen
    public int getCycleQuantity() {
       return getInt(cycleQuantity);
    }

    public void setCycleQuantity(int v) {
       setInt(cycleQuantity, v, null);
    }
    //endregion
   //region  Property: resetRequired
   public static final Property resetRequired = newProperty(0, true, null);

    public boolean getResetRequired() {
       return getBoolean(resetRequired);
    }

    public void setResetRequired(boolean v) {
       setBoolean(resetRequired, v, null);
    }
    //endregion
   //region  Property: fcBitInUse
   public static final Property fcBitInUse = newProperty(0, false, null);

    public boolean getFcBitInUse() {
       return getBoolean(fcBitInUse);
    }

    public void setFcBitInUse(boolean v) {
       setBoolean(fcBitInUse, v, null);
    }
    //endregion  Property: fcBitInUse
   //region  Property: fcBitState
   public static final Property fcBitState = newProperty(0, false, null);
    public boolean getFcBitState() {
       return getBoolean(fcBitState);
    }

    public void setFcBitState(boolean v) {
       setBoolean(fcBitState, v, null);
    }
    //endregion
   //region  Property: identNumber
   public static final Property identNumber = newProperty(Flags.HIDDEN, "", null);
    //// DEVICE ENTRY DATA (device table entry gives)
    public String getIdentNumber() { return getString(identNumber); }
    public void setIdentNumber(String v) { setString(identNumber, v, null); }

   //endregion
   //region  Property: manufacturer
   public static final Property manufacturer = newProperty(0, "", null);

    public String getManufacturer() {
       return getString(manufacturer);
    }

    public void setManufacturer(String v) {
       setString(manufacturer, v, null);
    }
    //endregion
   //region  Property: versionNumber
   public static final Property versionNumber = newProperty(Flags.HIDDEN, 0, null);

    public int getVersionNumber() {
       return getInt(versionNumber);
    }

    public void setVersionNumber(int v) {
       setInt(versionNumber, v, null);
    }
    //endregion
   //region  Property: deviceTypeId
   public static final Property deviceTypeId = newProperty(0, BMbusDeviceTypeId.other, null);

    public BMbusDeviceTypeId getDeviceTypeId() {
       return (BMbusDeviceTypeId)get(deviceTypeId);
    }

    public void setDeviceTypeId(BMbusDeviceTypeId v) {
       set(deviceTypeId, v, null);
    }
    //endregion
   //region  Property: baudRate
   public static final Property baudRate = newProperty(Flags.READONLY, BMbusBaudRate.baud300, null);


    public BMbusBaudRate getBaudRate() {
       return (BMbusBaudRate)get(baudRate);
    }

    public void setBaudRate(BMbusBaudRate v) {
       set(baudRate, v, null);
    }
    //endregion
   //region  Property: txRxMbusConfig
   public static final Property txRxMbusConfig = newProperty(0, new BMbusConfig(), null);

    public BMbusConfig getTxRxMbusConfig() {
       return (BMbusConfig)get(txRxMbusConfig);
    }

    public void setTxRxMbusConfig(BMbusConfig v) {
       set(txRxMbusConfig, v, null);
    }

    //endregion Property: txRxMbusConfig
   //region Type
   @Override public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BMbusDeviceEntry.class);
   //endregion Type
}
