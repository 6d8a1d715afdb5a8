// Stand-in for the host framework: a BACnet device: its address, its device object (config) and
// its proxy points; a ping reads the device object's identifier.
package javax.baja.bacnet;

import javax.baja.bacnet.config.BBacnetConfigDeviceExt;
import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.point.BBacnetPointDeviceExt;
import javax.baja.driver.BDevice;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetDevice
  extends BDevice
{
  public static final Property address = newProperty(0, new BBacnetAddress(), null);
  public static final Property config = newProperty(0, new BBacnetConfigDeviceExt(), null);
  public static final Property points = newProperty(0, new BBacnetPointDeviceExt(), null);

  public BBacnetAddress getAddress() { return (BBacnetAddress)get(address); }
  public void setAddress(BBacnetAddress v) { set(address, v, null); }
  public BBacnetConfigDeviceExt getConfig() { return (BBacnetConfigDeviceExt)get(config); }
  public BBacnetPointDeviceExt getPoints() { return (BBacnetPointDeviceExt)get(points); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetDevice.class);

  public Type getNetworkType() { return BBacnetNetwork.TYPE; }

  /** The identifier of the device object. */
  public BBacnetObjectIdentifier getObjectId() { return getConfig().getDeviceObject().getObjectId(); }

  public void setObjectId(BBacnetObjectIdentifier v, Context cx) { getConfig().getDeviceObject().set(BBacnetDeviceObject.objectId, v, cx); }

  /** Whether requests can go to the device: neither disabled, nor in fault, nor down. */
  public boolean isOperational() { return !isDisabled() && !isFault() && !isDown(); }

  public void doPing()
  {
    try
    {
      BBacnetNetwork net = (BBacnetNetwork)getNetwork();
      net.getBacnetComm().readProperty(getAddress(), getObjectId(), 75);    // object-identifier
      pingOk();
    }
    catch (Exception e)
    {
      pingFail(e.getMessage() != null ? e.getMessage() : e.toString());
    }
  }

  public void started() throws Exception
  {
    super.started();
    if (getNetwork() instanceof BBacnetNetwork) ((BBacnetNetwork)getNetwork()).registerDevice(this);
  }
}
