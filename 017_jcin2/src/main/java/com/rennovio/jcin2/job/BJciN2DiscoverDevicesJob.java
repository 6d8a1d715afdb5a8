package com.rennovio.jcin2.job;

import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.BJciN2Network;
import com.rennovio.jcin2.messages.JciN2Response;
import com.rennovio.jcin2.messages.N2OIdentifyMessage;
import com.rennovio.jcin2.messages.S91ReadSingleItemMessage;

import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Identifies each address of a range once (100 ms, no retry). Each device that answers becomes a
 * BJciN2DiscoveryDevice child of the job, with its code, controller type and firmware version; a
 * device that also answers a System 91 read of item 0 is a System 91 device.
 */
@NiagaraType
public class BJciN2DiscoverDevicesJob
  extends BSimpleJob
{
  public BJciN2DiscoverDevicesJob() {}

  public BJciN2DiscoverDevicesJob(BJciN2Network network, int startAddress, int stopAddress)
  {
    this.network = network;
    this.start = startAddress;
    this.stop = stopAddress;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciN2DiscoverDevicesJob.class);

  public void run(Context cx) throws Exception
  {
    log().message("Discovering N2 devices at addresses " + start + " to " + stop);
    // Cancel is checked before each address, so it takes effect after the address in progress.
    for (int addr = start; addr <= stop && getJobState() != BJobState.canceling; addr++)
    {
      // Percent of addresses begun: start 1, stop 100, at address 51 gives 100 × 50 / 100 = 50.
      progress(100 * (addr - start) / Math.max(1, stop - start + 1));
      // 100 ms and no retry, so a silent address costs one timeout.
      JciN2Response rsp = (JciN2Response)network.sendSync(new N2OIdentifyMessage(addr), TIMEOUT, 0);
      // Only an ack makes a device; a nak or no reply skips the address.
      if (rsp == null || rsp.isError()) continue;
      int code = rsp.getIn().readByte();
      // Only whether item 0 answers is used; its value is ignored.
      JciN2Response s91 = (JciN2Response)network.sendSync(new S91ReadSingleItemMessage(addr, 0), TIMEOUT, 0);
      boolean system91 = s91 != null && !s91.isError();

      BJciN2DiscoveryDevice d = new BJciN2DiscoveryDevice();
      d.setAddress(addr);
      d.setDeviceCode(code);
      d.setSystem91(system91);
      d.setControllerType(BJciN2Device.getControllerType(code, system91));
      d.setFirmwareVersion(BJciN2Device.getDeviceFirmwareVersion(network, addr, code));
      // The child is named by its address, for example device12.
      add("device" + addr, d);
      log().message("Found " + d.getControllerType() + " at " + addr);
    }
  }

  private static final BRelTime TIMEOUT = BRelTime.make(100L);

  private BJciN2Network network;
  private int start;
  private int stop;
}
