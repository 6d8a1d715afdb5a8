package com.tridium.mbus.jobs;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.comm.MBusTxTimings;
import com.tridium.mbus.db.BMbusDeviceData;
import com.tridium.mbus.enums.BMbusAddressing;
import com.tridium.mbus.enums.BMbusBaudRate;
import com.tridium.mbus.messages.MbusControlFrameMessage;
import com.tridium.mbus.messages.MbusResponseMessage;
import com.tridium.mbus.messages.MbusSndNkeMessage;

import javax.baja.driver.BDevice;
import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Switches a primary addressed meter to a new baud rate: SND_UD with CI 0xB8-0xBF at its current
 * baud rate, then SND_NKE at the new one to confirm; the network's devices and database entries at
 * that address take the new baud rate.
 */
@NiagaraType
public class BMbusAssignBaudRateJob
  extends BSimpleJob
{
  public BMbusAssignBaudRateJob()
  {
  }

  public BMbusAssignBaudRateJob(BAbstractMbusNetwork network, BMbusAssignBaudRateData data)
  {
    this.network = network;
    this.data = data;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMbusAssignBaudRateJob.class);

  @Override
  public void run(Context cx) throws Exception
  {
    int address = data.getPrimaryAddress();
    BMbusBaudRate newRate = data.getNewBaudRate();
    Object lock = "AssignBaudRate" + getHandle();
    MBusTxTimings timings = network.getTxTimingsReference();
    // Sends are held for the whole exchange, so no other traffic comes between the switch and its
    // confirmation.
    network.lockSends(lock);
    try
    {
      log().message("Switching the meter at " + address + " from " + data.getCurrentBaudRate().getOrdinal() + " to " + newRate.getOrdinal() + " baud");
      MbusControlFrameMessage msg = new MbusControlFrameMessage();
      msg.setAField(address);
      // C field 0x53 is SND_UD; the CI field carries the new rate.
      msg.setCFieldNoFcb(0x53);
      msg.setCiField(newRate.getMbusCommsBaudRate());
      MbusResponseMessage rsp = BMbusDeviceSearchJob.send(network, msg, data.getCurrentBaudRate(), timings, lock, 1);
      if (rsp == null || !rsp.getSuccessfulResponse() || rsp.getCollisionDetected())
        throw new Exception("The meter did not acknowledge the baud rate change");
      // This is the confirmation at the new rate; here only an acknowledgement is checked, not a
      // collision.
      rsp = BMbusDeviceSearchJob.send(network, new MbusSndNkeMessage(null, network, address), newRate, timings, lock, 1);
      if (rsp == null || !rsp.getSuccessfulResponse())
        throw new Exception("No answer at " + newRate.getOrdinal() + " baud");
    }
    finally
    {
      network.unlockSends(lock);
    }
    // Only primary-addressed devices at this address take the new rate. Secondary-addressed
    // devices are left unchanged.
    for (BDevice d : network.getDevices())
    {
      if (d instanceof BMbusDevice && ((BMbusDevice)d).getAddressMode() == BMbusAddressing.primary && ((BMbusDevice)d).getPrimaryAddress() == address)
        ((BMbusDevice)d).setBaudRate(newRate);
    }
    // Database entries are matched on primary address alone, whatever their addressing mode.
    for (BMbusDeviceData d : network.getNetworkDatabase().getDynamicDeviceData())
      if (d.getPrimaryAddress() == address) d.setBaudRate(newRate);
    log().message("Baud rate " + newRate.getOrdinal() + " assigned");
  }

  private BAbstractMbusNetwork network;
  private BMbusAssignBaudRateData data;
}
