package com.tridium.mbus.jobs;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.actionArgSets.BLivePointSearchDiscoverOptions;
import com.tridium.mbus.comm.MBusTxTimings;
import com.tridium.mbus.db.BMbusPointData;
import com.tridium.mbus.enums.BMbusAddressing;
import com.tridium.mbus.learn.BMbusPointEntry;
import com.tridium.mbus.messages.MbusReceivedLongFrame;
import com.tridium.mbus.messages.MbusReqUd2Message;
import com.tridium.mbus.messages.MbusResponseMessage;
import com.tridium.mbus.messages.MbusSndUdMessage;
import com.tridium.mbus.utils.MbusDecodeVariableFrame;

import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Reads a device's meter live (after a reset where the device asks for one), telegram after telegram (up to maxSequentialReads, while the meter
 * signals more records), and lists each record as a point entry, its value in the log.
 */
@NiagaraType
public class BMbusLivePointSearchDiscoveryJob
  extends BSimpleJob
{
  public BMbusLivePointSearchDiscoveryJob()
  {
  }

  public BMbusLivePointSearchDiscoveryJob(BMbusDevice device)
  {
    this.device = device;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMbusLivePointSearchDiscoveryJob.class);

  public void setDiscoveryOptions(BLivePointSearchDiscoverOptions options)
  {
    this.options = options;
  }

  @Override
  public void run(Context cx) throws Exception
  {
    // Without options, up to 10 telegrams are read.
    int maxReads = options == null ? 10 : options.getMaxSequentialReads();
    BAbstractMbusNetwork network = device.getMbusNetwork();
    MBusTxTimings timings = device.getTxTimingsReference();
    Object lock = "LivePointSearch" + getHandle();
    int records = 0;
    try
    {
      // The meter is selected again after the reset, because SND_NKE clears a secondary-address
      // selection.
      select(network, timings, lock);
      if (device.getResetRequired())
      {
        device.doSendNkeAndInitDelay(timings, lock);
        select(network, timings, lock);
      }
      // The same DecoderOverrides goes to every frame, so state from one frame's decoding carries
      // into the next.
      MbusDecodeVariableFrame.DecoderOverrides position = new MbusDecodeVariableFrame.DecoderOverrides();
      for (int read = 0; read < maxReads && getJobState() == BJobState.running; read++)
      {
        MbusResponseMessage rsp = BMbusDeviceSearchJob.send(network, new MbusReqUd2Message(device, network), device.getBaudRate(), timings, lock, 261);
        if (rsp == null || !rsp.getSuccessfulResponse() || rsp.getBytes().length <= 8)
        {
          // No data on the first read is an error; on a later read it ends the series with the
          // records already listed.
          if (read == 0) throw new Exception("No data from " + device.getName());
          break;
        }
        MbusReceivedLongFrame frame = new MbusReceivedLongFrame(rsp, network, device, false, 0, position);
        for (BMbusPointData data : frame.getData())
        {
          // A null name has the framework choose a unique slot name.
          add(null, entry(data));
          records++;
          log().message("Record " + data.getRecordNumber() + ": " + data.getDescription() + (data.getStorageNumber() > 0 ? " (storage " + data.getStorageNumber() + ")" : "")
            + " = " + data.getValue().getValueValue() + " " + data.getUnit());
        }
        // For example, with maxReads 10, the third read done gives 30.
        progress((read + 1) * 100 / maxReads);
        // Reading stops once the frame signals no further records, even before maxReads.
        if (!frame.getFurtherDataIndicated()) break;
      }
    }
    finally
    {
      // The lock is released whether the reads ended, broke off or threw.
      network.unlockSends(lock);
    }
    log().message(records + " record(s) found");
  }

  /** Selects the meter where it is addressed by secondary address. */
  private void select(BAbstractMbusNetwork network, MBusTxTimings timings, Object lock) throws Exception
  {
    if (device.getAddressMode() == BMbusAddressing.primary) return;
    MbusResponseMessage rsp = BMbusDeviceSearchJob.send(network, new MbusSndUdMessage(device, network), device.getBaudRate(), timings, lock, 1);
    if (rsp == null || !rsp.getSuccessfulResponse() || rsp.getCollisionDetected())
      throw new Exception("Secondary address selection of " + device.getSecondaryAddress() + " failed");
    device.setFcBitState(true);
  }

  private BMbusPointEntry entry(BMbusPointData data)
  {
    BMbusPointEntry entry = new BMbusPointEntry();
    entry.setMbusUnit(data.getUnit());
    entry.setDescription(data.getDescription());
    entry.setDisplayName(data.getDescription());
    entry.setOrthogonalDescription(data.getOrthogonalDescription());
    entry.setNumberType(data.getNumberType());
    entry.setMessageSlotNumber(data.getMessageSlotNumber());
    entry.setRecordNumber(data.getRecordNumber());
    entry.setCycleNumber(data.getCycleNumber());
    entry.setStorageNumber(data.getStorageNumber());
    entry.setExponent(data.getExponent());
    entry.setFunction(data.getFunction());
    // The mode comes from the device, not from the record.
    entry.setDeviceMode(device.getReadoutModeNumber());
    return entry;
  }

  private BMbusDevice device;
  private BLivePointSearchDiscoverOptions options;
}
