// Stand-in for the host framework: a reference to a property of a BACnet object, in a device
// (deviceId) or in the one that holds the reference (deviceId left at its default).
package javax.baja.bacnet.datatypes;

import com.tridium.bacnet.asn.AsnException;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnValue;

import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetDeviceObjectPropertyReference
  extends BStruct
  implements AsnValue
{
  public static final int NOT_USED = -1;

  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Property propertyId = newProperty(0, 85, null);
  public static final Property propertyArrayIndex = newProperty(0, NOT_USED, null);
  public static final Property deviceId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
  public int getPropertyId() { return getInt(propertyId); }
  public void setPropertyId(int v) { setInt(propertyId, v, null); }
  public int getPropertyArrayIndex() { return getInt(propertyArrayIndex); }
  public void setPropertyArrayIndex(int v) { setInt(propertyArrayIndex, v, null); }
  public BBacnetObjectIdentifier getDeviceId() { return (BBacnetObjectIdentifier)get(deviceId); }
  public void setDeviceId(BBacnetObjectIdentifier v) { set(deviceId, v, null); }

  public boolean isPropertyArrayIndexUsed() { return getPropertyArrayIndex() != NOT_USED; }
  public boolean isDeviceIdUsed() { return !getDeviceId().equals(BBacnetObjectIdentifier.DEFAULT); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetDeviceObjectPropertyReference.class);

  /** objectIdentifier [0], propertyIdentifier [1], propertyArrayIndex [2] and deviceIdentifier [3] optional. */
  public void writeAsn(AsnOutputStream out)
  {
    out.writeObjectIdentifier(0, getObjectId());
    out.writeEnumerated(1, getPropertyId());
    if (isPropertyArrayIndexUsed()) out.writeUnsigned(2, getPropertyArrayIndex());
    if (isDeviceIdUsed()) out.writeObjectIdentifier(3, getDeviceId());
  }

  public void readAsn(AsnInputStream in) throws AsnException
  {
    setObjectId(in.readObjectIdentifier(0));
    setPropertyId(in.readEnumerated(1));
    setPropertyArrayIndex(in.isContextTag(2) ? (int)in.readUnsigned(2) : NOT_USED);
    setDeviceId(in.isContextTag(3) ? in.readObjectIdentifier(3) : BBacnetObjectIdentifier.DEFAULT);
  }

  public String toString(Context cx)
  {
    return (isDeviceIdUsed() ? getDeviceId() + "/" : "") + getObjectId() + "." + BBacnetPropertyIdentifier.tag(getPropertyId())
      + (isPropertyArrayIndexUsed() ? "[" + getPropertyArrayIndex() + "]" : "");
  }
}
