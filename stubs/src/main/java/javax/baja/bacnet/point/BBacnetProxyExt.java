// Stand-in for the host framework: the proxy of a BACnet property: the object, the property (85,
// present-value, by default) and the array index (-1 for none) that the point stands for.
package javax.baja.bacnet.point;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BBacnetProxyExt
  extends BProxyExt
{
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Property propertyId = newProperty(0, 85, null);
  public static final Property propertyArrayIndex = newProperty(0, -1, null);

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
  public int getPropertyId() { return getInt(propertyId); }
  public void setPropertyId(int v) { setInt(propertyId, v, null); }
  public int getPropertyArrayIndex() { return getInt(propertyArrayIndex); }
  public void setPropertyArrayIndex(int v) { setInt(propertyArrayIndex, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetProxyExt.class);

  public Type getDeviceExtType() { return BBacnetPointDeviceExt.TYPE; }
}
