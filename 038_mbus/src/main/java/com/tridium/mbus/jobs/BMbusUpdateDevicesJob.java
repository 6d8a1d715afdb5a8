package com.tridium.mbus.jobs;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.comm.MBusTxTimings;
import com.tridium.mbus.utils.MbusToolkit;

import javax.baja.driver.BDevice;
import javax.baja.job.BJobState;
import javax.baja.job.JobCancelException;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Re-runs a primary address search for each chosen device in turn, one child BMbusDeviceSearchJob
 * at a time, holding the network send lock for the whole run.
 */
@NiagaraType
public class BMbusUpdateDevicesJob extends BMbusPrimaryDeviceSearchJob {

   //region Constructor
   public BMbusUpdateDevicesJob() {
   }

   public BMbusUpdateDevicesJob(BAbstractMbusNetwork networkRef ) {
      this.networkRef = networkRef;
   }
   //endregion


   //////////////////////////////////////////////////////////////////////////
   // call before running off job.
   //////////////////////////////////////////////////////////////////////////
   public void setDevicesToUpdate(BMbusDevice[] devices){
      //this job type needs access to the station object
      if( Sys.getStation() == null ) throw new RuntimeException("Error: BMbusUpdateDevicesJob.setDevicesToUpdate called in non station based environment!");
      // Must be set before the job is submitted; run fails at once if this is null or empty.
      devicesToUpdate = devices;
   }
   //////////////////////////////////////////////////////////////////////////


      @Override
      public void run(Context cx) throws Exception
   {
      //initialise
      log().message(MbusToolkit.getText("BMbusUpdateDevicesJob.starting"));
      BDevice[] devicesInNetwork = networkRef.getDevices();

      if( devicesToUpdate == null || devicesToUpdate.length == 0) throw new Exception("No devices selected to be updated by primary address");

      // Lock key is unique per job handle, and the same key is handed to each child so the
      // children can transmit while this job holds the lock.
      Object updateDevicesCommLock = "UpdateDevicesJob"+this.getHandle();
      networkRef.lockSends(updateDevicesCommLock); //prevent other jobs transmitting
      try {

      networkRef.getNetworkDatabase().setActiveDiscovery(this);
      // Each device gets an equal share of 100 percent; with 4 devices each finished child adds
      // 25.
      this.progressPerScan = 100.0/devicesToUpdate.length;


      //for each device (by primary address) run the search function restricted to that address only
   for( int devNo=0; devNo<devicesToUpdate.length && this.getJobState().equals(BJobState.running); devNo++ )
   {
      //update the network scan baudrate to that of the selected device
      networkRef.setSearchBaudRate( devicesToUpdate[devNo].getBaudRate() );
      MBusTxTimings deviceTxTimings = devicesToUpdate[devNo].getTxTimingsReference();

      int devicesPrimaryAddress = devicesToUpdate[devNo].getPrimaryAddress();
      // Only primary addresses 0 to 250 are searched; anything else is logged as failed and the
      // device is skipped without advancing progress.
      if( devicesPrimaryAddress < 0x00 || devicesPrimaryAddress > 250 ){
         log().failed(MbusToolkit.lex.getText("BMbusUpdateDevicesJob.nonAllowedPrimaryAddress", new Object[]{String.valueOf(devicesPrimaryAddress),String.valueOf(0),String.valueOf(250)}));
         continue;
      }

      //warn if more than one device in the network has the same primary address
      int count = 0;
      // Counts every network device, including the one being updated, so a count of 2 or more
      // means a duplicate; the cast assumes every network device is a BMbusDevice.
      for( int netDevNo=0; netDevNo<devicesInNetwork.length; netDevNo++){
         if(((BMbusDevice)devicesInNetwork[netDevNo]).getPrimaryAddress() == devicesPrimaryAddress) count++;
      }
      // A duplicate address only gives a warning; the search still runs.
      if( count > 1 ) log().failed(MbusToolkit.lex.getText("BMbusNetworkSecondarySearchJob.multiplePrimaryWarning", new Object[]{String.valueOf(devicesPrimaryAddress)}));

      //create child job
      activeChildJob = new BMbusDeviceSearchJob(networkRef, new int[]{devicesToUpdate[devNo].getPrimaryAddress()}, log());
      ((BMbusDeviceSearchJob)activeChildJob).setOverrideTxTimings(deviceTxTimings);
      ((BMbusDeviceSearchJob)activeChildJob).overrideCommLock(updateDevicesCommLock);

      //submit and monitor child
      log().message(MbusToolkit.lex.getText("BMbusUpdateDevicesJob.runningUpdateOfDevice", new Object[]{devicesToUpdate[devNo].getDisplayName(null)}));

      activeChildJob.submit(cx); //run off thread

      //wait for the child to complete
      BJobState finalJobState =  waitForFinalState(activeChildJob);
      // Keep waiting until the child leaves the running state, so the next device is never started
      // while a child is still active.
      while( finalJobState == BJobState.running ){
         finalJobState =  waitForFinalState(activeChildJob);
      }

      // Ordinals 3, 4 and 5 are logged as cancelled, completed and failed; any other final state
      // is passed over silently.
      switch( finalJobState.getOrdinal() )
      {
         case 3: {
            //child job was cancelled
            log().message(MbusToolkit.getText("BMbusUpdateDevicesJob.cancelled"));
            break;
         }
         case 4: {
            //child job completed normally
            log().message(MbusToolkit.getText("BMbusUpdateDevicesJob.completed"));
            break;
         }
         case 5: {
            //child job failed
            log().message(MbusToolkit.getText("BMbusUpdateDevicesJob.failed"));
            break;
         }
      }

      // Progress is set from the device index rather than added to, so skipped devices are caught
      // up by the next finished one.
      this.baseProgress = this.progressPerScan * (devNo+1);
      progress((int)this.baseProgress);
   }

   } finally {
   //finish up
   networkRef.getNetworkDatabase().cancelActiveDiscovery(this);
   // Send lock is released on every path, including when the loop throws.
   networkRef.unlockSends(updateDevicesCommLock);
   }
   currentScanBaudRate = null;
   networkRef = null;
   addressesToScan = null;
   currentScanBaudRate = null;
   activeChildJob = null;

   //handle job cancellation
   if( getJobState().equals(BJobState.canceling))
   {
      // Cancellation is raised only after cleanup, so the lock and discovery state are already
      // released.
      throw new JobCancelException();
   }

}


   //region Fields
   protected BMbusDevice[] devicesToUpdate = null;

   //endregion


   //region Type
   @Override public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BMbusUpdateDevicesJob.class);
   //endregion
}
