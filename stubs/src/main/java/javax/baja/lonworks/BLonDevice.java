// Stand-in for the host framework: a LON device of a LON network. A ping queries its status over
// the comm stack; a download writes its configuration network variables; a change to one of its
// input or configuration network variables is written to it (a configuration one inside
// beginConfigWrite/endConfigWrite).
package javax.baja.lonworks;

import java.util.logging.Logger;

import javax.baja.driver.BDevice;
import javax.baja.lonworks.datatypes.BDeviceData;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.lonworks.datatypes.LonAddress;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLonDevice
  extends BDevice
{
  public static final Property deviceData = newProperty(0, new BDeviceData(), null);

  public BDeviceData getDeviceData() { return (BDeviceData)get(deviceData); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonDevice.class);

  public Type getNetworkType() { return BLonNetwork.TYPE; }

  public BLonNetwork lonNetwork() { return (BLonNetwork)getNetwork(); }

  public BNeuronId getNeuronIdAddress() { return getDeviceData().getNeuronId(); }

  /** Its subnet/node when it has one, else its neuron id. */
  public LonAddress getAddress()
  {
    BSubnetNode sn = getDeviceData().getSubnetNodeId();
    return sn.equals(BSubnetNode.DEFAULT) ? getNeuronIdAddress() : sn;
  }

  public void started() throws Exception
  {
    super.started();
    if (lonNetwork() != null) lonNetwork().addressManager().registerLonDevice(this);
  }

  /** Brings status and fault cause up to date. */
  public void updateFaultCause() { updateStatus(); }

  /** Called when a property of the device data changes. */
  public void deviceDataChanged(Property property, Context cx) {}

  /** Query status (0x51): a response pings ok. */
  public void doPing() throws Exception
  {
    try
    {
      lonNetwork().lonComm().sendRequest(getAddress(), new LonMessage(0x51));
      pingOk();
    }
    catch (LonException e)
    {
      pingFail(e.getMessage());
    }
  }

////////////////////////////////////////////////////////////////
// Download and configuration writes
////////////////////////////////////////////////////////////////

  public void doDownload()
  {
    beginDownload();
    try
    {
      for (BNetworkVariable nv : getChildren(BNetworkVariable.class)) if (nv.getIsConfig()) writeNv(nv);
    }
    finally
    {
      endDownload();
    }
  }

  public void beginDownload() { downloading = true; }
  public void endDownload() { downloading = false; }
  public boolean isDownLoadInProgress() { return downloading; }

  public void beginConfigWrite() {}
  public void endConfigWrite() {}

  /** A value of one of its network variables changed here: it goes to the device. */
  void nvChanged(BNetworkVariable nv)
  {
    if (!nv.getIsConfig())
    {
      if (nv.getIsInput()) writeNv(nv);
      return;
    }
    if (downloading) return;
    beginConfigWrite();
    try { writeNv(nv); }
    finally { endConfigWrite(); }
  }

  /** An NV update (code 0x80 | selector high bits, selector low byte, the value) unacknowledged. */
  public void writeNv(BNetworkVariable nv)
  {
    BLonNetwork net = lonNetwork();
    if (net == null || !net.isServiceRunning())
    {
      log.fine(getName() + ": LON comm not running, " + nv.getName() + " not written");
      return;
    }
    int sel = nv.getSelector();
    byte[] value = nv.toNetBytes();
    byte[] data = new byte[value.length + 1];
    data[0] = (byte)sel;
    System.arraycopy(value, 0, data, 1, value.length);
    try
    {
      net.lonComm().sendUnacked(getAddress(), new LonMessage(0x80 | ((sel >> 8) & 0x3f), data));
    }
    catch (LonException e)
    {
      log.warning(getName() + ": " + nv.getName() + " not written: " + e.getMessage());
    }
  }

  private static final Logger log = Logger.getLogger("lonworks");
  private volatile boolean downloading;
}
