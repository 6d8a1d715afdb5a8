// Stand-in for the host framework: the BACnet network of a station: its local device, its stack
// (bacnetComm) and its devices; bacnet() is the network that runs in the station.
package javax.baja.bacnet;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import com.tridium.bacnet.datatypes.BRequestConfig;
import com.tridium.bacnet.stack.BBacnetStack;

import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.bacnet.util.BBacnetWorker;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.point.BTuningPolicyMap;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetNetwork
  extends BDeviceNetwork
{
  public static final Property tuningPolicies = newProperty(0, new BTuningPolicyMap(), null);
  public static final Property localDevice = newProperty(0, new BLocalBacnetDevice(), null);
  public static final Property bacnetComm = newProperty(0, new BBacnetStack(), null);
  public static final Property writeWorker = newProperty(Flags.HIDDEN, new BBacnetWorker("BnWWkr"), null);
  public static final Action submitDeviceManagerJob = newAction(Flags.HIDDEN, new BRequestConfig(), null);

  public BTuningPolicyMap getTuningPolicies() { return (BTuningPolicyMap)get(tuningPolicies); }
  public BLocalBacnetDevice getLocalDevice() { return (BLocalBacnetDevice)get(localDevice); }
  public BBacnetStack getBacnetComm() { return (BBacnetStack)get(bacnetComm); }
  public BBacnetWorker getWriteWorker() { return (BBacnetWorker)get(writeWorker); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetNetwork.class);

  /** The BACnet network running in the station, or null. */
  public static BBacnetNetwork bacnet() { return running; }

  public Type getDeviceType() { return BBacnetDevice.TYPE; }

  public Type getDeviceFolderType() { return BBacnetDeviceFolder.TYPE; }

  public BBacnetDevice[] getDeviceList()
  {
    List<BBacnetDevice> list = new ArrayList<>();
    for (BDevice d : getDevices()) if (d instanceof BBacnetDevice) list.add((BBacnetDevice)d);
    return list.toArray(new BBacnetDevice[0]);
  }

  /** A device of this network started; the stand-in keeps no index of them. */
  public void registerDevice(BBacnetDevice device) {}

  /** Runs a device manager job for the request parameters; the stand-in's network has none of its own. */
  public BOrd doSubmitDeviceManagerJob(BValue arg, Context cx)
  {
    throw new BajaRuntimeException("No device manager job for " + arg.getType());
  }

  public Logger getLogger() { return Logger.getLogger("bacnet"); }

  public void started() throws Exception
  {
    super.started();
    if (running == null) running = this;
  }

  public void stopped() throws Exception
  {
    super.stopped();
    if (running == this) running = null;
  }

  private static volatile BBacnetNetwork running;
}
