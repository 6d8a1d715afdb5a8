// Stand-in for the host framework: the configuration extension of a BACnet device: its device object.
package javax.baja.bacnet.config;

import javax.baja.driver.BDeviceExt;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetConfigDeviceExt
  extends BDeviceExt
{
  public static final Property deviceObject = newProperty(0, new BBacnetDeviceObject(), null);

  public BBacnetDeviceObject getDeviceObject() { return (BBacnetDeviceObject)get(deviceObject); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetConfigDeviceExt.class);
}
