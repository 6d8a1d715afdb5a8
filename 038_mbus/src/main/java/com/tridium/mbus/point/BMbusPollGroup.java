package com.tridium.mbus.point;

import com.tridium.basicdriver.point.BBasicPollGroup;
import com.tridium.basicdriver.point.BBasicProxyExt;
import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.comm.MBusTxTimings;
import com.tridium.mbus.enums.BMbusAddressing;
import com.tridium.mbus.messages.MbusReceivedLongFrame;
import com.tridium.mbus.messages.MbusReqUd2Message;
import com.tridium.mbus.messages.MbusResponseMessage;
import com.tridium.mbus.messages.MbusSndUdMessage;
import com.tridium.mbus.mspec.BManuSpecDefElement;
import com.tridium.mbus.types.BMbusCommand;
import com.tridium.mbus.utils.MbusDataSort;
import com.tridium.mbus.utils.MbusSortedDataInformation;
import com.tridium.mbus.utils.MbusToolkit;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The read points of one meter (and readout mode): a poll locks the bus, selects the meter
 * (secondary addressing), resets it where the device asks for that, reads it with REQ_UD2 (and the
 * further telegrams its points need) and gives each proxy the value of its record.
 */
@NiagaraType
public final class BMbusPollGroup
  extends BBasicPollGroup
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMbusPollGroup.class);

  public void poll()
  {
    List<BMbusProxyExt> proxies = new ArrayList<>();
    for (BBasicProxyExt p : getProxies())
    {
      // Writable, disabled and stopped points are neither read nor failed by this poll.
      if (p instanceof BMbusProxyExt && p.isRunning() && p.getEnabled() && !p.getParentPoint().isWritablePoint())
        proxies.add((BMbusProxyExt)p);
    }
    if (proxies.isEmpty()) return;
    // The first proxy's device stands for all, since the group holds the points of one meter.
    BMbusDevice device = proxies.get(0).getMbusDevice();
    BAbstractMbusNetwork network = device.getMbusNetwork();
    // With the device disabled, the proxies keep their last state.
    if (device.isDisabled()) return;

    // the points' readout mode is set (by the device's commands) before the bus is locked
    int mode = proxies.get(0).getDeviceMode();
    // No command child, or a failed mode change, fails every point, and the meter is not read.
    if (mode != device.getReadoutModeNumber())
    {
      BMbusCommand[] commands = device.getChildren(BMbusCommand.class);
      if (commands.length == 0 || !commands[0].changeMode(mode))
      {
        failAll(proxies, "Meter not in readout mode " + mode);
        return;
      }
    }

    // Per-device key. The finally below always unlocks it, also when the read throws.
    Object lock = "poll" + device.getHandle();
    try
    {
      MbusReceivedLongFrame frame = read(device, network, lock);
      if (frame == null)
      {
        device.pingFail("No response to REQ_UD2");
        failAll(proxies, "No response from meter");
        return;
      }
      // The device is marked ok before the points are updated, so a failing record doesn't count
      // as a lost meter.
      device.pingOk();
      device.setMbusMeterStatusDescription(frame.getStatus());
      device.setManufacturerStatusBit5(frame.getStatusBit5());
      device.setManufacturerStatusBit6(frame.getStatusBit6());
      device.setManufacturerStatusBit7(frame.getStatusBit7());
      for (BMbusProxyExt p : proxies) update(p, frame);
    }
    catch (Exception e)
    {
      MbusToolkit.error("Error polling " + device.getName(), e);
      failAll(proxies, String.valueOf(e));
    }
    finally
    {
      network.unlockSends(lock);
    }
  }

  /** Selects, resets and reads the meter; null where it gave no long frame. */
  private MbusReceivedLongFrame read(BMbusDevice device, BAbstractMbusNetwork network, Object lock)
  {
    MBusTxTimings timings = device.getTxTimingsReference();
    // A failed selection yields null, and the caller treats that like no response.
    if (device.getAddressMode() != BMbusAddressing.primary && !select(device, network, lock, timings)) return null;
    if (device.getResetRequired())
    {
      device.doSendNkeAndInitDelay(timings, lock);
      // The meter is selected again after the reset, as the reset can end the selection.
      if (device.getAddressMode() != BMbusAddressing.primary && !select(device, network, lock, timings)) return null;
    }
    MbusReqUd2Message request = new MbusReqUd2Message(device, network);
    request.setMessageBaudRate(device.getBaudRate());
    // The wait allows for 261 bytes, the longest long frame, plus the request's own transmission
    // time.
    long minRxTxTimes = MBusTxTimings.calculateTxRxTime(261L, device.getBaudRate());
    minRxTxTimes += MBusTxTimings.calculateTxRxTime(request, device.getBaudRate());
    MbusResponseMessage rsp = (MbusResponseMessage)network.sendMBusSync(timings, lock, request, minRxTxTimes);
    // A reply of 8 bytes or fewer is not decoded as data.
    if (rsp == null || !rsp.getSuccessfulResponse() || rsp.getBytes().length <= 8) return null;
    MbusReceivedLongFrame frame = new MbusReceivedLongFrame(rsp, network, device, device.getAllowMultipleRecords(), device.getMaxSpecialFunctionReads());
    if (frame.getManufacturerIndex() != -1)
    {
      byte[] bytes = rsp.getBytes();
      int start = frame.getManufacturerIndex();
      // The bytes from the manufacturer index up to, but not including, the last two (checksum and
      // stop byte). E.g. 40 bytes with start 30 give 8 values; a start past the end gives an empty
      // array.
      manufacturersData = new int[Math.max(0, bytes.length - start - 2)];
      for (int i = 0; i < manufacturersData.length; i++) manufacturersData[i] = bytes[start + i] & 0xFF;
    }
    else
    {
      // Cleared so that an element never reads a previous poll's manufacturer data.
      manufacturersData = null;
    }
    return frame;
  }

  private static boolean select(BMbusDevice device, BAbstractMbusNetwork network, Object lock, MBusTxTimings timings)
  {
    MbusSndUdMessage select = new MbusSndUdMessage(device, network);
    select.setMessageBaudRate(device.getBaudRate());
    // The wait allows for a 2-byte reply plus the select telegram itself.
    long minRxTxTimes = MBusTxTimings.calculateTxRxTime(2L, device.getBaudRate());
    minRxTxTimes += MBusTxTimings.calculateTxRxTime(select, device.getBaudRate());
    MbusResponseMessage rsp = (MbusResponseMessage)network.sendMBusSync(timings, lock, select, minRxTxTimes);
    // A collision counts as failure, so the poll never reads a meter it cannot be sure it
    // selected.
    if (rsp == null || !rsp.getSuccessfulResponse() || rsp.getCollisionDetected()) return false;
    device.setFcBitState(true);
    return true;
  }

  /** The proxy's record of the frame (or its manufacturer specific element) as its read value. */
  private void update(BMbusProxyExt p, MbusReceivedLongFrame frame)
  {
    BStatusValue value = null;
    if (!p.getManuSpecDefElementOrd().isNull())
    {
      BManuSpecDefElement element = (BManuSpecDefElement)p.getManuSpecDefElementOrd().get(p.getMbusNetwork());
      value = element.getValue(manufacturersData);
    }
    else
    {
      MbusSortedDataInformation[] data = MbusDataSort.sort(frame, p.getMbusUnit(), p.getDescription(), p.getOrthogonalDescription(),
        p.getMessageSlotNumber(), p.getRecordNumber(), p.getStorageNumber(), p.getFunction(), p.getExponent(), true);
      // Only the first matching record is used.
      if (data != null) value = data[0].value;
    }
    // No record, or one with a non-valid status (e.g. "No Data"), fails only this point.
    if (value == null || !value.getStatus().isValid()) p.readFail("Record not in the meter's data");
    else p.readOk(asPointValue(value, p.getReadValue()));
  }

  /** The value as the kind of value the point holds. */
  private static BStatusValue asPointValue(BStatusValue v, BStatusValue kind)
  {
    if (kind.getType() == v.getType()) return v;
    // Any nonzero number is true.
    if (kind instanceof BStatusBoolean && v instanceof BStatusNumeric) return new BStatusBoolean(((BStatusNumeric)v).getValue() != 0, BStatus.ok);
    if (kind instanceof BStatusNumeric && v instanceof BStatusBoolean) return new BStatusNumeric(((BStatusBoolean)v).getValue() ? 1 : 0, BStatus.ok);
    // Any value can become a string. Other mismatches are passed through unchanged.
    if (kind instanceof BStatusString) return new BStatusString(v.getValueValue().toString(), BStatus.ok);
    return v;
  }

  private static void failAll(List<BMbusProxyExt> proxies, String cause)
  {
    for (BMbusProxyExt p : proxies) p.readFail(cause);
  }

  private int[] manufacturersData;
}
