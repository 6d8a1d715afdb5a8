package com.tridium.mbus.jobs;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.actionArgSets.BSecondaryDiscoverOptions;
import com.tridium.mbus.comm.MBusTxTimings;
import com.tridium.mbus.db.BMbusDeviceData;
import com.tridium.mbus.enums.BMbusAddressing;
import com.tridium.mbus.enums.BMbusBaudRate;
import com.tridium.mbus.enums.BMbusDeviceTypeId;
import com.tridium.mbus.messages.MbusResponseMessage;
import com.tridium.mbus.messages.MbusSndUdMessage;
import com.tridium.mbus.types.BMbusSecondaryAddressFilters;
import com.tridium.mbus.utils.MbusTextUtil;

import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.job.JobCancelException;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Selects each secondary address of the filters (16 hex digits: identification number,
 * manufacturer, version and medium as the meter sends them, or the 8 digits of the identification
 * number; F is a wildcard) and reads the meter that answers into the network database. Where only
 * the identification number is scanned (identScanOnly) or the address gives none, manufacturer,
 * version and medium are wildcards, else the filters' manufacturer and device type are used.
 */
@NiagaraType
public class BMbusSecondaryAddressScanJob
  extends BSimpleJob
{
  public BMbusSecondaryAddressScanJob()
  {
  }

  public BMbusSecondaryAddressScanJob(BAbstractMbusNetwork network)
  {
    this.network = network;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMbusSecondaryAddressScanJob.class);

  public void setDiscoveryOptions(BSecondaryDiscoverOptions options)
  {
    this.options = options;
  }

  /** Answers to a selection. */
  static final int NONE = 0, ONE = 1, MANY = 2;

  @Override
  public void run(Context cx) throws Exception
  {
    BSecondaryDiscoverOptions opts = options == null ? new BSecondaryDiscoverOptions() : options;
    BMbusSecondaryAddressFilters filters = opts.getFilters();
    // An empty list scans one all-wildcard identification number. Otherwise the list is split on
    // commas, semicolons and whitespace, and upper-cased so "f" also counts as the wildcard.
    String[] addresses = filters.getSecondaryAddresses().trim().isEmpty() ? new String[] { "FFFFFFFF" }
      : filters.getSecondaryAddresses().trim().toUpperCase().split("[,;\\s]+");
    String tail = "FFFFFFFF";
    if (!opts.getIdentScanOnly())
    {
      String man = filters.getManufacturer().trim().toUpperCase();
      // Builds the last 8 digits: manufacturer (4 digits, FFFF unless exactly three letters),
      // version always FF, then medium (the device type's ordinal in 2 hex digits, or FF for
      // reserved).
      tail = (man.length() == 3 ? manufacturerHex(man) : "FFFF") + "FF"
        + (filters.getDeviceTypeId() == BMbusDeviceTypeId.reserved ? "FF" : MbusTextUtil.intToHexString(filters.getDeviceTypeId().getOrdinal(), 2));
    }
    BMbusBaudRate[] rates = BMbusPrimaryDeviceSearchJob.baudRates(opts.getBaudRates(), network);
    timings = opts.getTxRxProfile().getMBusTxTimings();
    // The lock key is unique per job handle, and every send of this job passes it.
    lock = getClass().getSimpleName() + getHandle();
    // Sends are locked before the loop and always unlocked in the finally below, even when a scan
    // throws.
    network.lockSends(lock);
    network.getNetworkDatabase().setActiveDiscovery(this);
    try
    {
      for (int r = 0; r < rates.length && getJobState() == BJobState.running; r++)
      {
        baud = rates[r];
        network.setSearchBaudRate(baud);
        for (int i = 0; i < addresses.length && getJobState() == BJobState.running; i++)
        {
          // With identScanOnly, a full address is cut to its 8 identification digits, so the tail
          // (all F) replaces manufacturer, version and medium.
          String address = addresses[i].length() >= 16 && opts.getIdentScanOnly() ? addresses[i].substring(0, 8) : addresses[i];
          while (address.length() < 8) address += "F";
          scan(address.length() >= 16 ? address.substring(0, 16) : address + tail);
          // Percent over all rate and address pairs, e.g. 2 rates and 3 addresses at r=1, i=0 give
          // (3+0+1)*100/6 = 66.
          progress((r * addresses.length + i + 1) * 100 / (rates.length * addresses.length));
        }
      }
      log().message(found + " meter(s) found");
    }
    finally
    {
      network.getNetworkDatabase().cancelActiveDiscovery(this);
      network.unlockSends(lock);
    }
    // The cancel is thrown only after the finally has released the bus and the discovery.
    if (getJobState() == BJobState.canceling) throw new JobCancelException();
  }

  /** Selects the address and reads the one meter that answers. */
  protected void scan(String address)
  {
    int answer = select(address);
    if (answer == ONE) readSelected(address);
    else if (answer == MANY) log().message("More than one meter answers to " + address);
    else log().message("No meter answers to " + address);
  }

  /** Selects the meters of a secondary address (16 hex digits) with SND_UD (CI 0x52). */
  protected int select(String address)
  {
    byte[] data = new byte[8];
    for (int i = 0; i < 8; i++)
    {
      // Two hex digits make one byte, so the address must have at least 16 characters.
      int b = (MbusTextUtil.hexCharToInt(address.charAt(i * 2)) << 4) | MbusTextUtil.hexCharToInt(address.charAt(i * 2 + 1));
      // the identification number goes least significant byte first, the rest as the meter sends it
      data[i < 4 ? 3 - i : i] = (byte)b;
    }
    MbusResponseMessage rsp = BMbusDeviceSearchJob.send(network, new MbusSndUdMessage(data), baud, timings, lock, 1);
    // No reply means no meter. A collision or an unsuccessful reply is counted as more than one.
    if (rsp == null) return NONE;
    if (rsp.getCollisionDetected()) return MANY;
    return rsp.getSuccessfulResponse() ? ONE : MANY;
  }

  /** Reads the selected meter into the network database. */
  protected void readSelected(String address)
  {
    // 253 is the M-Bus primary address of the meter selected by secondary address.
    BMbusDeviceData data = BMbusDeviceSearchJob.read(network, 253, baud, timings, lock, BMbusAddressing.secondary);
    if (data == null)
    {
      log().message("No data from the meter selected by " + address);
      return;
    }
    network.getNetworkDatabase().addDetectedDevice(data);
    found++;
    log().message("Found meter " + data.getSecondaryAddress() + " (" + data.getManufacturer() + ") at primary address " + data.getPrimaryAddress());
  }

  /** The manufacturer's three letters as the meter sends them: ((c1-64)*32+(c2-64))*32+(c3-64), low byte first. */
  private static String manufacturerHex(String man)
  {
    // Each letter minus 64 gives 5 bits. "ABC" is (1<<10)|(2<<5)|3 = 0x0443, returned low byte
    // first as "4304".
    int code = ((man.charAt(0) - 64) << 10) | ((man.charAt(1) - 64) << 5) | (man.charAt(2) - 64);
    return MbusTextUtil.intToHexString(code & 0xFF, 2) + MbusTextUtil.intToHexString(code >> 8, 2);
  }

  protected BAbstractMbusNetwork network;
  private BSecondaryDiscoverOptions options;
  private MBusTxTimings timings;
  private BMbusBaudRate baud;
  private Object lock;
  private int found;
}
