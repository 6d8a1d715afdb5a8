// Stand-in for the host framework: the proxy points of a BACnet device.
package javax.baja.bacnet.point;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetPointDeviceExt
  extends BPointDeviceExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetPointDeviceExt.class);

  public Type getDeviceType() { return BBacnetDevice.TYPE; }

  public Type getProxyExtType() { return BBacnetProxyExt.TYPE; }

  /** The point whose BACnet proxy reads the property (and array index) of the object, or null. */
  public BControlPoint findPoint(BBacnetObjectIdentifier objectId, int propertyId, int propertyArrayIndex)
  {
    for (BControlPoint p : getPoints())
    {
      if (!(p.getProxyExt() instanceof BBacnetProxyExt)) continue;
      BBacnetProxyExt x = (BBacnetProxyExt)p.getProxyExt();
      if (x.getObjectId().equals(objectId) && x.getPropertyId() == propertyId && x.getPropertyArrayIndex() == propertyArrayIndex) return p;
    }
    return null;
  }
}
