// Stand-in for the host framework: a BACnet device that a discovery job found: its name, device
// object identifier and address.
package com.tridium.bacnet.job;

import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDiscoveryDevice
  extends BComponent
{
  public static final Property deviceName = newProperty(0, "", null);
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Property address = newProperty(0, new BBacnetAddress(), null);

  public String getDeviceName() { return getString(deviceName); }
  public void setDeviceName(String v) { setString(deviceName, v, null); }
  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
  public BBacnetAddress getAddress() { return (BBacnetAddress)get(address); }
  public void setAddress(BBacnetAddress v) { set(address, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDiscoveryDevice.class);
}
