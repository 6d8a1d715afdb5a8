package com.tridium.mbus.learn;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.db.BMbusDeviceData;
import com.tridium.mbus.db.BMbusPointData;
import com.tridium.mbus.enums.BMbusNumberType;
import com.tridium.mbus.enums.BMbusOrthogonalDescription;

import javax.baja.history.BHistoryId;
import javax.baja.job.BSimpleJob;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The M-Bus history import discovery job creates history import entries for the points of a device.
 * It generates one entry per unique point whose cycle number is below the device's cycle quantity.
 */
@NiagaraType
@NiagaraProperties
({
  @NiagaraProperty(
    name = "networkOrd",
    type = "BOrd",
    defaultValue = "BOrd.NULL"
  ),
  @NiagaraProperty(
    name = "deviceOrd",
    type = "BOrd",
    defaultValue = "BOrd.NULL"
  ),
  @NiagaraProperty(
    name = "numberType",
    type = "BMbusNumberType",
    defaultValue = "BMbusNumberType.notKnown",
    flags = Flags.HIDDEN
  )
})
public final class BMbusHistoryImportDiscoveryJob extends BSimpleJob
{
  public BMbusHistoryImportDiscoveryJob()
  {
    super();
  }
  
  public BMbusHistoryImportDiscoveryJob(BOrd networkOrd, BOrd deviceOrd)
  {
    super();
    
    setNetworkOrd(networkOrd);
    setDeviceOrd(deviceOrd);
  }

  // <editor-fold defaultstate="collapsed" desc=" Properties ">

  @Generated
  public static final Property networkOrd = newProperty(0, BOrd.NULL, null);

  @Generated
  public BOrd getNetworkOrd()
  {
    return (BOrd)get(networkOrd);
  }
  @Generated
  public void setNetworkOrd(BOrd v)
  {
    set(networkOrd, v, null);
  }
  

  @Generated
  public static final Property deviceOrd = newProperty(0, BOrd.NULL, null);

  @Generated
  public BOrd getDeviceOrd()
  {
    return (BOrd)get(deviceOrd);
  }
  @Generated
  public void setDeviceOrd(BOrd v)
  {
    set(deviceOrd, v, null);
  }
  

  @Generated
  public static final Property numberType = newProperty(Flags.HIDDEN, BMbusNumberType.notKnown, null);

  @Generated
  public BMbusNumberType getNumberType()
  {
    return (BMbusNumberType)get(numberType);
  }
  @Generated
  public void setNumberType(BMbusNumberType v)
  {
    set(numberType, v, null);
  }
  

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BMbusHistoryImportDiscoveryJob.class);

  // </editor-fold>
  
  public void run(Context cx) throws Exception // throw anything
  {
    BAbstractMbusNetwork network = (BAbstractMbusNetwork)getNetworkOrd().get(this);
    BMbusDevice device = (BMbusDevice)getDeviceOrd().get(this);
    BMbusDeviceData deviceData = network.getNetworkDatabase().getSpecificDeviceInformation(device);
    if (deviceData != null)
    {
      // transfer the unique point record data into the learn table entries
      BMbusPointData[] pointData = deviceData.getDynamicPointData();
      BMbusPointData[] pointDataHold = new BMbusPointData[pointData.length];
      
      // now preparse the hidden information and remove duplicate data!
      int dataFreeIndex = 0;
      for(int index=0; index < pointData.length; index++)
      {
        BMbusPointData parameterSet = pointData[index];
        if (parameterSet.getCycleNumber() < device.getCycleQuantity()) // get only the values within the max cycle requirement!
        {
          boolean match = false;
          for (int internalPrint=0; internalPrint<dataFreeIndex; internalPrint++)
          {
            if (pointDataHold[internalPrint].getUnit().equals(parameterSet.getUnit()) 
             && pointDataHold[internalPrint].getDescription().equals(parameterSet.getDescription())
             && pointDataHold[internalPrint].getFunction().equals(parameterSet.getFunction())
             && pointDataHold[internalPrint].getRecordNumber() == (parameterSet.getRecordNumber())
             && pointDataHold[internalPrint].getDeviceMode() == (parameterSet.getDeviceMode())
             && pointDataHold[internalPrint].getMessageSlotNumber() == (parameterSet.getMessageSlotNumber())
             && pointDataHold[internalPrint].getOrthogonalDescription().equals(parameterSet.getOrthogonalDescription()) )
            {
              pointDataHold[internalPrint].setStorageNumber(-1);
              match = true;
              break;
            }
          }
          if (!match) // good, a different data set
          {
            // keep a copy of the new data set
            pointDataHold[dataFreeIndex] = new BMbusPointData();
            pointDataHold[dataFreeIndex].setUnit(parameterSet.getUnit());
            pointDataHold[dataFreeIndex].setDescription(parameterSet.getDescription());
            pointDataHold[dataFreeIndex].setOrthogonalDescription(parameterSet.getOrthogonalDescription());
            
            pointDataHold[dataFreeIndex].setNumberType(parameterSet.getNumberType());
            pointDataHold[dataFreeIndex].setMessageSlotNumber(parameterSet.getMessageSlotNumber());
            pointDataHold[dataFreeIndex].setRecordNumber(parameterSet.getRecordNumber());
            pointDataHold[dataFreeIndex].setCycleNumber(parameterSet.getCycleNumber());
            pointDataHold[dataFreeIndex].setStorageNumber(parameterSet.getStorageNumber());
            
            pointDataHold[dataFreeIndex].setExponent(parameterSet.getExponent());
            pointDataHold[dataFreeIndex].setFunction(parameterSet.getFunction());
            pointDataHold[dataFreeIndex].setDeviceMode(parameterSet.getDeviceMode());
            dataFreeIndex++;
          }
        }
      }
      // now create a history import entry for each unique data set
      for (int internalPrint=0; internalPrint<dataFreeIndex; internalPrint++)
      {
        BMbusHistoryImportEntry entry = new BMbusHistoryImportEntry();
        entry.setMbusUnit(pointDataHold[internalPrint].getUnit());
        entry.setDescription(pointDataHold[internalPrint].getDescription());
        entry.setOrthogonalDescription(pointDataHold[internalPrint].getOrthogonalDescription());
        entry.setNumberType(pointDataHold[internalPrint].getNumberType());
        
        entry.setFunction(pointDataHold[internalPrint].getFunction());
        entry.setExponent(pointDataHold[internalPrint].getExponent());
        entry.setRecordNumber(pointDataHold[internalPrint].getRecordNumber());
        entry.setCycleNumber(pointDataHold[internalPrint].getCycleNumber());
        entry.setMessageSlotNumber(pointDataHold[internalPrint].getMessageSlotNumber());
        entry.setStorageNumber(pointDataHold[internalPrint].getStorageNumber());
        entry.setDeviceMode(pointDataHold[internalPrint].getDeviceMode());
        
        StringBuilder wholeName;
        if (!entry.getOrthogonalDescription().equals(BMbusOrthogonalDescription.none))
          wholeName = new StringBuilder(entry.getDescription()+" "+entry.getOrthogonalDescription().toString());
        else
          wholeName = new StringBuilder(entry.getDescription());
        
        if (entry.getMessageSlotNumber() != 0) // append the message slot number, if there is one
          wholeName.append(Integer.valueOf(entry.getMessageSlotNumber()).toString());
        
        entry.setHistoryId(BHistoryId.make(device.getName(), wholeName.toString()));
        
        if (entry.getCycleNumber() < device.getCycleQuantity()) // get only the values within the max cycle requirement!
          add(null, entry); // finally add the data entry 
      }
    }
  }
}
