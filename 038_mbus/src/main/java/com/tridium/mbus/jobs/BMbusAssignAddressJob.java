package com.tridium.mbus.jobs;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.comm.MBusTxTimings;
import com.tridium.mbus.db.BMbusDeviceData;
import com.tridium.mbus.enums.BMbusAddressing;
import com.tridium.mbus.enums.BMbusBaudRate;
import com.tridium.mbus.enums.BMbusCommandCodes;
import com.tridium.mbus.enums.BMbusVifCodes;
import com.tridium.mbus.messages.MbusLongFrameMessage;
import com.tridium.mbus.messages.MbusMessage;
import com.tridium.mbus.messages.MbusResponseMessage;
import com.tridium.mbus.messages.MbusSndUdMessage;

import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Gives a meter a new primary address with SND_UD (DIF 01, VIF 7A, the address): the device's meter
 * (selected first where it is addressed by secondary address), or without a device the meter at the
 * network's primary search address.
 */
@NiagaraType
public class BMbusAssignAddressJob
  extends BSimpleJob
{
  /**
   * A public no-argument constructor lets the type system create the job.
   */
  public BMbusAssignAddressJob()
  {
  }

  public BMbusAssignAddressJob(BAbstractMbusNetwork network, int address, BMbusDevice device)
  {
    this.network = network;
    this.address = address;
    this.device = device;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMbusAssignAddressJob.class);

  @Override
  public void run(Context cx) throws Exception
  {
    // DIF, VIF and the new address. The address is cast to a byte, so only values 0 to 255 go out
    // unchanged; 300 would go out as 44.
    byte[] data = { (byte)BMbusCommandCodes.MBUS_INTEGER_8BIT, (byte)BMbusVifCodes.busAddress.getOrdinal(), (byte)address };
    // The lock name carries the job handle, so each job has its own lock.
    Object lock = "AssignAddress" + getHandle();
    MBusTxTimings timings = device == null ? network.getTxTimingsReference() : device.getTxTimingsReference();
    BMbusBaudRate baud = device == null ? network.getSearchBaudRate() : device.getBaudRate();
    // Without a device, the network's search timings, baud rate and primary search address are
    // used.
    int oldAddress = device == null ? network.getPrimarySearchAddress() : device.getPrimaryAddress();
    try
    {
      MbusMessage msg;
      if (device == null)
      {
        msg = new MbusLongFrameMessage();
        msg.setAField(oldAddress);
        // C field 0x53 is SND_UD and CI 0x51 is a data send.
        msg.setCFieldNoFcb(0x53);
        msg.setCiField(0x51);
        msg.setBytes(data);
      }
      else
      {
        if (device.getAddressMode() != BMbusAddressing.primary)
        {
          // The meter must be selected before the address write can reach it; a collision means
          // more than one meter was selected.
          MbusResponseMessage rsp = BMbusDeviceSearchJob.send(network, new MbusSndUdMessage(device, network), baud, timings, lock, 1);
          if (rsp == null || !rsp.getSuccessfulResponse() || rsp.getCollisionDetected())
            throw new Exception("Secondary address selection of " + device.getSecondaryAddress() + " failed");
          device.setFcBitState(true);
        }
        msg = new MbusSndUdMessage(device, network, data);
      }
      log().message("Assigning primary address " + address + " to the meter at " + (device == null || device.getAddressMode() == BMbusAddressing.primary ? String.valueOf(oldAddress) : device.getSecondaryAddress()));
      MbusResponseMessage rsp = BMbusDeviceSearchJob.send(network, msg, baud, timings, lock, 1);
      // A collision counts as failure, since more than one meter answered.
      if (rsp == null || !rsp.getSuccessfulResponse() || rsp.getCollisionDetected())
        throw new Exception("The meter did not acknowledge the new address");
    }
    finally
    {
      // The lock is released whether the write succeeded or threw.
      network.unlockSends(lock);
    }
    // Addresses change only after the meter acknowledged; an exception above leaves them as they
    // were.
    if (device != null)
    {
      // The entry is found before the device's address changes, because for a primary-addressed
      // device the lookup uses the old primary address.
      BMbusDeviceData entry = network.getNetworkDatabase().getSpecificDeviceInformation(device);
      if (entry != null) entry.setPrimaryAddress(address);
      device.setPrimaryAddress(address);
    }
    else
    {
      // Later searches and assignments then reach the meter at its new address.
      network.setPrimarySearchAddress(address);
    }
    log().message("Primary address " + address + " assigned");
  }

  private BAbstractMbusNetwork network;
  private int address;
  private BMbusDevice device;
}
