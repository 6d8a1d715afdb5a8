package com.tridium.mbus.learn;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusConfig;
import com.tridium.mbus.db.BMbusDeviceData;
import com.tridium.mbus.utils.MbusToolkit;

import javax.baja.job.BJob;
import javax.baja.job.BSimpleJob;
import javax.baja.job.JobLog;
import javax.baja.job.JobLogItem;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Lists devices the network database marks as just detected, as BMbusDeviceEntry children, and
 * first copies the log of an optional previous job into this log.
 */
@NiagaraType
@NiagaraProperty (name = "prevJob",        type = "BOrd",        defaultValue = "BOrd.NULL", flags = Flags.READONLY | Flags.HIDDEN | Flags.OPERATOR)
public final class BMbusDeviceDiscoveryJob extends BSimpleJob
{
   public BMbusDeviceDiscoveryJob() {
   }

   public BMbusDeviceDiscoveryJob(BAbstractMbusNetwork network)
   {
      this.network = network;
   }

   //we will forward the results of a previous job to the log for viewing.
   public void run(Context cx) throws Exception{

      //copy the log of the previous job, if one is set
      if(prevJob != null && getPrevJob() != BOrd.NULL){
         // Any failure resolving or reading the previous job is swallowed, so discovery still
         // runs.
         try {
            BObject prevJobInstance = getPrevJob().get(this);
            if (prevJobInstance instanceof BJob) {

               //create link to log for previous job
               JobLog jLog = ((BJob) prevJobInstance).log();
               JobLogItem[] jbLogItems = jLog.getItems();

               log().message(MbusToolkit.lex.getText("MbusDeviceDiscoveryJob.dataSourceOutputStart", new Object[]{String.valueOf(((BJob) prevJobInstance).getDisplayName(null))}));

               for(int i = 0; i < jbLogItems.length; i++) {
                  if (jbLogItems[i] != null) {
                     String data = jbLogItems[i].getMessage();
                     //only forward non-blank lines
                     if (data.trim().length() > 0) {
                        // Copied lines are prefixed so they stand apart from this job's own
                        // messages.
                        log().message("--> " + data);
                     }
                  }
               }//for
               log().message(MbusToolkit.getText("MbusDeviceDiscoveryJob.dataSourceOutputEnd"));
            } //if prevJob is BJob
         }
         catch(Throwable e){
            //the previous job log is optional, failures reading it are ignored
         }//try prevJob
      }//if prevJob

      try {

         //reset job progress
         this.progress(0);

         //get the currently discovered device data from the MBus network database - from all devices that have been discovered.
         BMbusDeviceData[] currentDevices = network.getNetworkDatabase().getDynamicDeviceData();
         BMbusDeviceData deviceInformation;

         this.progress(0);
         for (int i = 0; i < currentDevices.length; i++) {
            deviceInformation = currentDevices[i];
            BMbusDeviceEntry entry = new BMbusDeviceEntry();

            // only return the devices that have newly been detected
            if (deviceInformation.getJustDetected()) {
               //setup the device entry
               entry.setPrimaryAddress(deviceInformation.getPrimaryAddress());
               entry.setSecondaryAddress(deviceInformation.getSecondaryAddress());
               // Each entry gets its own copy of the config, flagged to override network settings,
               // so editing it leaves the database record unchanged.
               entry.setTxRxMbusConfig((BMbusConfig) deviceInformation.getTxRxMbusConfig().newCopy(true));
               entry.getTxRxMbusConfig().setOverrideNetwork(true);
               entry.setIdentNumber(deviceInformation.getIdentNumber());
               entry.setManufacturer(deviceInformation.getManufacturer());
               entry.setVersionNumber(deviceInformation.getVersionNumber());
               entry.setDeviceTypeId(deviceInformation.getDeviceTypeId());
               entry.setBaudRate(deviceInformation.getBaudRate());
               entry.setFcBitInUse(deviceInformation.getFcBitInUse());
               entry.setFcBitState(deviceInformation.getFcBitState());
               entry.setAddressMode(deviceInformation.getAddressMode());
               this.add(null, entry);
               // Progress uses the index before the item, so the loop never reports 100; the final
               // call after the loop does.
               this.progress((int) (((double)i/(double)currentDevices.length) * 100));
            }//if
            double temp = (double)i/(double)currentDevices.length;
            int progressPerCent = (int)(temp*100.0);
            this.progress(progressPerCent);
         }//for

         //update job status
         this.progress(100);
      }
      catch (Exception e){
         // update the log with the error.
         MbusToolkit.error("Error discovering devices",e);
         // Logged and rethrown so the job framework still marks the job failed.
         throw e;
      }
   }

   //region Property: prevJob (BOrd) - this is used to store a reference to the previous job that ran
   /**
    * Slot for the &#x60;prevJob&#x60; property.
    * the previous dataSource job of interest for this job to read data from
    * @see #getPrevJob
    * @see #setPrevJob
    */
   public static final Property prevJob = newProperty(Flags.READONLY | Flags.HIDDEN | Flags.OPERATOR, BOrd.NULL, null);

   /**
    * Get the &#x60;prevJob&#x60; property.
    * the previous dataSource job of interest for this job to read data from
    * @see #prevJob
    */
   public BOrd getPrevJob() { return (BOrd)get(prevJob); }

   /**
    * Set the &#x60;prevJob&#x60; property.
    * the previous dataSource job of interest for this job to read data from
    * @see #prevJob
    */
   public void setPrevJob(BOrd v) { set(prevJob, v, null); }
   //endregion

   private BAbstractMbusNetwork network = null;

   //region Type
   @Override public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BMbusDeviceDiscoveryJob.class);
   //endregion Type
}
