// Stand-in for the host framework: a LON network, the station's LonNetwork service. Once its
// children have started it starts its comm stack, which starts the link layer its comm config
// makes; service pin messages ping the device of that neuron id.
package javax.baja.lonworks;

import java.util.logging.Logger;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.lonworks.datatypes.BLonCommConfig;
import javax.baja.sys.BIService;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.lonworks.loncomm.AddressManager;
import com.tridium.lonworks.loncomm.NLonComm;
import com.tridium.lonworks.netmessages.ServicePin;

public class BLonNetwork
  extends BDeviceNetwork
  implements BIService
{
  public static final Property lonCommConfig = newProperty(0, new BLonCommConfig(), null);
  public static final Property localLonDevice = newProperty(0, new BLocalLonDevice(), null);
  public static final Property lonNetmgmt = newProperty(0, new BLonNetmgmt(), null);

  public BLonCommConfig getLonCommConfig() { return (BLonCommConfig)get(lonCommConfig); }
  public BLocalLonDevice getLocalLonDevice() { return (BLocalLonDevice)get(localLonDevice); }
  public BLonNetmgmt getLonNetmgmt() { return (BLonNetmgmt)get(lonNetmgmt); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonNetwork.class);

  public Type getDeviceType() { return BLonDevice.TYPE; }

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public String getLogName() { return "lonworks"; }
  public Logger getLogger() { return Logger.getLogger(getLogName()); }

  public synchronized LonComm lonComm()
  {
    if (comm == null) comm = new NLonComm(this);
    return comm;
  }

  public AddressManager addressManager() { return addressManager; }

  /** The listener for the network messages the local device registers for (service pins). */
  public LonListener netMessageReceiver() { return netMessageReceiver; }

  public boolean isServiceRunning() { return ((NLonComm)lonComm()).isRunning(); }

  /** Starts the comm stack of the running network; a failure faults the network with its cause. */
  public void serviceStarted()
  {
    if (!isRunning()) return;    // the station starts its services before their children
    try { ((NLonComm)lonComm()).start(); }
    catch (Exception e)
    {
      getLogger().warning("LON comm not started: " + e.getMessage());
      configFail(e.getMessage());
    }
  }

  public void descendantsStarted() throws Exception
  {
    if (getEnabled()) serviceStarted();
  }

  public void stopped() throws Exception { ((NLonComm)lonComm()).stop(); }

  private final LonListener netMessageReceiver = (msg, source) ->
  {
    if (!(msg instanceof ServicePin)) return;
    ServicePin sp = (ServicePin)msg;
    BLonDevice d = addressManager().getDevice(sp.neuronId);
    getLogger().info("Service pin from " + sp.neuronId + " (program id " + sp.programId + ")" + (d == null ? "" : ": " + d.getName()));
    if (d != null) d.pingOk();
  };

  private final AddressManager addressManager = new AddressManager();
  private NLonComm comm;
}
