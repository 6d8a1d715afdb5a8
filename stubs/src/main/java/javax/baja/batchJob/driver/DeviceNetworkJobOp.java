// Stand-in for the host framework: the run of a batch job over devices of a device network.
package javax.baja.batchJob.driver;

import javax.baja.batchJob.BBatchJob;
import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.BatchJobOp;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Context;

public class DeviceNetworkJobOp
  extends BatchJobOp
{
  public DeviceNetworkJobOp(BBatchJobService service, BBatchJob job, BDeviceNetwork network, BDevice[] devices, Context cx)
  {
    super(service, job, cx);
    this.network = network;
    this.devices = devices.clone();
  }

  public BDeviceNetwork getDeviceNetwork() { return network; }
  public BDevice[] getDevices() { return devices.clone(); }

  private final BDeviceNetwork network;
  private final BDevice[] devices;
}
