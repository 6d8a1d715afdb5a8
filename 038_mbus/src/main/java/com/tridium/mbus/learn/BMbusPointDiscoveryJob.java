package com.tridium.mbus.learn;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.db.BMbusDeviceData;
import com.tridium.mbus.db.BMbusPointData;
import com.tridium.mbus.utils.MbusToolkit;

import javax.baja.job.BJob;
import javax.baja.job.BSimpleJob;
import javax.baja.job.JobLog;
import javax.baja.job.JobLogItem;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The M-Bus point discovery Job creates point entries in the learn table of the device.
 * If a previous job is given, its log is copied into the log of this job first.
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
    name = "previousJobOrd",
    type = "BOrd",
    defaultValue = "BOrd.NULL"
  )
})
public final class BMbusPointDiscoveryJob extends BSimpleJob
{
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
  public static final Property previousJobOrd = newProperty(0, BOrd.NULL, null);

  @Generated
  public BOrd getPreviousJobOrd()
  {
    return (BOrd)get(previousJobOrd);
  }
  @Generated
  public void setPreviousJobOrd(BOrd v)
  {
    set(previousJobOrd, v, null);
  }

  // </editor-fold>

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BMbusPointDiscoveryJob.class);

  public BMbusPointDiscoveryJob()
  {
    super();
  }

  public BMbusPointDiscoveryJob(BOrd networkOrd, BOrd deviceOrd, BOrd prevJobOrd)
  {
    super();

    setNetworkOrd(networkOrd);
    setDeviceOrd(deviceOrd);
    setPreviousJobOrd(prevJobOrd);
  }

  public void run(Context cx) throws Exception // throw anything
  {
    // copy the log of the previous job, if one was given
    if(getPreviousJobOrd() != BOrd.NULL) {
      try {
        BObject prevJobInstance =  getPreviousJobOrd().get(this);
        if(prevJobInstance instanceof BJob)
        {
          JobLog jLog = ((BJob) prevJobInstance).log();
          JobLogItem[] jobLogItems =  jLog.getItems();
          log().message(MbusToolkit.lex.getText("MbusNetworkPointDiscovery.dataSourceOutputStart",
            new Object[] {String.valueOf(((BJob) prevJobInstance).getDisplayName(null))}));
          for(int i=0; i<jobLogItems.length; i++)
          {
            if(jobLogItems[i]!=null) {
              String data =  jobLogItems[i].getMessage();
              if(data.trim().length()> 0)
              {
                log().message("--> " + data);
              }
            }
          }
          log().message(MbusToolkit.getText("MbusNetworkPointDiscovery.dataSourceOutputEnd"));
        }
      } catch (Throwable e) {}
    }

    BAbstractMbusNetwork network = (BAbstractMbusNetwork)getNetworkOrd().get(this);
    BMbusDevice device = (BMbusDevice)getDeviceOrd().get(this);
    BMbusDeviceData deviceData = network.getNetworkDatabase().getSpecificDeviceInformation(device);
    if (deviceData != null)
    {
      log().message(MbusToolkit.getText("MbusNetworkPointDiscovery.transferStart"));
      // transfer the point record data into the learn table entries
      BMbusPointData[] pointData = deviceData.getDynamicPointData();

      int numberOfDataBlocks = pointData.length;

      for(int j=0; j<numberOfDataBlocks; j++)
      {
        BMbusPointEntry entry = new BMbusPointEntry();
        entry.setMbusUnit(pointData[j].getUnit());
        entry.setDescription(pointData[j].getDescription());
        entry.setOrthogonalDescription(pointData[j].getOrthogonalDescription());

        entry.setNumberType(pointData[j].getNumberType());
        entry.setMessageSlotNumber(pointData[j].getMessageSlotNumber());
        entry.setRecordNumber(pointData[j].getRecordNumber());
        entry.setCycleNumber(pointData[j].getCycleNumber());
        entry.setStorageNumber(pointData[j].getStorageNumber());

        entry.setExponent(pointData[j].getExponent());
        entry.setFunction(pointData[j].getFunction());
        entry.setDeviceMode(pointData[j].getDeviceMode());

        if (entry.getCycleNumber() < device.getCycleQuantity()) // get only the values within the max cycle requirement!
          add(null, entry); // finally add the data entry
      }
      log().message(MbusToolkit.getText("MbusNetworkPointDiscovery.transferEnd"));
    }
  }
}
