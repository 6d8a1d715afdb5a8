// Stand-in for the host framework: a batch job over devices of one device network.
package javax.baja.batchJob.driver;

import javax.baja.batchJob.BBatchJob;
import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.BatchJobOp;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Named by the slot ords of the network and of the devices.
 */
public class BDeviceNetworkJob
  extends BBatchJob
{
  public static final Property deviceNetwork = newProperty(0, BOrd.NULL, null);
  public static final Property devices = newProperty(0, BOrdList.NULL, null);

  public BOrd getDeviceNetwork() { return (BOrd)get(deviceNetwork); }
  public void setDeviceNetwork(BOrd v) { set(deviceNetwork, v, null); }
  public BOrdList getDevices() { return (BOrdList)get(devices); }
  public void setDevices(BOrdList v) { set(devices, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceNetworkJob.class);

  protected BatchJobOp makeOp(BBatchJobService service, Context cx) throws Exception
  {
    BDeviceNetwork network = (BDeviceNetwork)getDeviceNetwork().get(this);
    BOrdList list = getDevices();
    BDevice[] d = new BDevice[list.size()];
    for (int i = 0; i < d.length; i++) d[i] = (BDevice)list.get(i).get(this);
    return makeOp(service, network, d, cx);
  }

  /** The operation of a run over the given network and devices. */
  protected DeviceNetworkJobOp makeOp(BBatchJobService service, BDeviceNetwork network, BDevice[] devices, Context cx) throws Exception
  {
    return new DeviceNetworkJobOp(service, this, network, devices, cx);
  }
}
