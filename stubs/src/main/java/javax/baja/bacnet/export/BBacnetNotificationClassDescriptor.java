// Stand-in for the host framework: the export of an alarm class (objectOrd) as a BACnet notification class.
package javax.baja.bacnet.export;

import javax.baja.alarm.BAlarmClass;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetNotificationClassDescriptor
  extends BComponent
  implements BIBacnetExportObject
{
  public static final Property objectOrd = newProperty(0, BOrd.NULL, null);
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.make(15), null);
  public static final Property objectName = newProperty(0, "", null);
  public static final Property description = newProperty(0, "", null);

  public BOrd getObjectOrd() { return (BOrd)get(objectOrd); }
  public void setObjectOrd(BOrd v) { set(objectOrd, v, null); }
  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
  public String getObjectName() { return getString(objectName); }
  public void setObjectName(String v) { setString(objectName, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetNotificationClassDescriptor.class);

  /** The alarm class that objectOrd resolves to (from this descriptor). */
  public BAlarmClass getAlarmClass() { return (BAlarmClass)getObjectOrd().get(this); }
}
