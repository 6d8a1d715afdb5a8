package com.tridium.mbus.jobs;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusConfig;
import com.tridium.mbus.comm.MBusTxTimings;
import com.tridium.mbus.db.BMbusDeviceData;
import com.tridium.mbus.db.BMbusPointData;
import com.tridium.mbus.enums.BMbusAddressing;
import com.tridium.mbus.enums.BMbusBaudRate;
import com.tridium.mbus.messages.MbusMessage;
import com.tridium.mbus.messages.MbusReceivedLongFrame;
import com.tridium.mbus.messages.MbusReqUd2Message;
import com.tridium.mbus.messages.MbusResponseMessage;
import com.tridium.mbus.messages.MbusSndNkeMessage;

import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.job.JobLog;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Searches the given primary addresses at the network's search baud rate: a meter that
 * acknowledges SND_NKE is read with REQ_UD2 and goes with its records into the network database.
 * It logs into the log of the job that runs it.
 */
@NiagaraType
public class BMbusDeviceSearchJob
  extends BSimpleJob
{
  public BMbusDeviceSearchJob()
  {
  }

  /**
   * log is the running job's log; with null, the job logs into its own.
   */
  public BMbusDeviceSearchJob(BAbstractMbusNetwork network, int[] addresses, JobLog log)
  {
    this.network = network;
    this.addresses = addresses;
    this.parentLog = log;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMbusDeviceSearchJob.class);

  public void setOverrideTxTimings(MBusTxTimings timings)
  {
    overrideTimings = timings;
  }

  /** The comms lock the running job holds, which this job sends under. */
  public void overrideCommLock(Object lock)
  {
    // With a borrowed lock, run still sends under it but leaves unlocking to its owner.
    commLock = lock;
  }

  void setSingleDeviceScan(boolean singleDeviceScan)
  {
    this.singleDeviceScan = singleDeviceScan;
  }

  @Override
  public JobLog log()
  {
    return parentLog == null ? super.log() : parentLog;
  }

  @Override
  public void run(Context cx) throws Exception
  {
    Object lock = commLock == null ? "DeviceSearchJob" + getHandle() : commLock;
    MBusTxTimings timings = overrideTimings == null ? network.getTxTimingsReference() : overrideTimings;
    BMbusBaudRate baud = network.getSearchBaudRate();
    network.lockSends(lock);
    int found = 0;
    try
    {
      log().message("Searching " + addresses.length + " primary address(es) at " + baud.getOrdinal() + " baud");
      // The job state is checked before each address, so a cancel stops the search between
      // addresses.
      for (int i = 0; i < addresses.length && getJobState() == BJobState.running; i++)
      {
        // Progress is set before each address with integer division. Three addresses give 0, 33
        // and 66, so this loop never reaches 100.
        progress(i * 100 / addresses.length);
        MbusResponseMessage ack = send(network, new MbusSndNkeMessage(null, network, addresses[i]), baud, timings, lock, 1);
        // No answer or no acknowledgement means no meter at that address.
        if (ack == null || !ack.getSuccessfulResponse()) continue;
        // An acknowledgement with a collision means several meters answered, and reading would mix
        // their frames.
        if (ack.getCollisionDetected())
        {
          log().message(singleDeviceScan ? "More than one meter answered: a single device scan needs one meter on the bus"
            : "Collision at primary address " + addresses[i]);
          continue;
        }
        BMbusDeviceData data = read(network, addresses[i], baud, timings, lock, BMbusAddressing.primary);
        if (data == null)
        {
          log().message("No data from primary address " + addresses[i]);
          continue;
        }
        network.getNetworkDatabase().addDetectedDevice(data);
        found++;
        log().message("Found meter " + data.getSecondaryAddress() + " (" + data.getManufacturer() + ") at primary address " + data.getPrimaryAddress());
      }
      log().message(found + " meter(s) found");
    }
    finally
    {
      // Only a lock this job chose for itself is unlocked; a lock passed in through
      // overrideCommLock stays with the parent.
      if (commLock == null) network.unlockSends(lock);
    }
  }

  /** Sends a message at the baud rate under the lock, allowing for rxBytes of answer. */
  static MbusResponseMessage send(BAbstractMbusNetwork network, MbusMessage msg, BMbusBaudRate baud, MBusTxTimings timings, Object lock, long rxBytes)
  {
    msg.setMessageBaudRate(baud);
    // The minimum time covers the request plus rxBytes of answer at this baud rate. rxBytes is 1
    // for a single-character acknowledgement and 261 for a full long frame.
    long minRxTxTimes = MBusTxTimings.calculateTxRxTime(rxBytes, baud) + MBusTxTimings.calculateTxRxTime(msg, baud);
    return (MbusResponseMessage)network.sendMBusSync(timings, lock, msg, minRxTxTimes);
  }

  /** Reads the meter at the address (253: the selected one); its database entry, null if it gave no data. */
  static BMbusDeviceData read(BAbstractMbusNetwork network, int address, BMbusBaudRate baud, MBusTxTimings timings, Object lock, BMbusAddressing mode)
  {
    // 261 bytes is the longest long frame: an L field of 255 plus 6 framing bytes.
    MbusResponseMessage rsp = send(network, new MbusReqUd2Message(address, network), baud, timings, lock, 261);
    // A reply of 8 bytes or fewer cannot be a long frame, which is at least 9, so it counts as no
    // data.
    if (rsp == null || !rsp.getSuccessfulResponse() || rsp.getBytes().length <= 8) return null;
    MbusReceivedLongFrame frame = new MbusReceivedLongFrame(rsp, network, null, false, 0);
    BMbusDeviceData data = new BMbusDeviceData(frame.getPrimaryAddress(), frame.getSecondaryAddress(), frame.getIdentNumber(),
      frame.getManufacturer(), frame.getVersionNumber(), frame.getDeviceTypeId(), baud, frame.getData().toArray(new BMbusPointData[0]),
      network.getSearchFcBitState(), network.getSearchFcBitInUse(), mode);
    // The timings the meter was found with stay with its entry, in the form of BMbusConfig.
    BMbusConfig config = new BMbusConfig();
    config.getTxRxProfile().setRetryCount(timings.retryTransmission);
    config.getTxRxProfile().setInterMessageDelay(BRelTime.make(timings.intermessageDelay));
    config.getTxRxProfile().setResponseTimeout(timings.responseTimeout);
    config.getTxRxProfile().setInitialisationDelay(timings.initialisationDelay);
    data.setTxRxMbusConfig(config);
    return data;
  }

  private BAbstractMbusNetwork network;
  private int[] addresses = new int[0];
  private JobLog parentLog;
  private MBusTxTimings overrideTimings;
  private Object commLock;
  private boolean singleDeviceScan;
}
