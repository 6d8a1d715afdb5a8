// Stand-in for the host framework: the export of a station schedule to a schedule object (objectId)
// of the BACnet device that holds it.
package com.tridium.bacnet.schedule;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetScheduleExport
  extends BComponent
{
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.make(17), null);

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetScheduleExport.class);

  /** The BACnet device above this extension, or null. */
  public BBacnetDevice getDevice()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BBacnetDevice)) p = p.getParent();
    return (BBacnetDevice)p;
  }
}
