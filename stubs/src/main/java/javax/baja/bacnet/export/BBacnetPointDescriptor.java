// Stand-in for the host framework: the export of a control point (objectOrd) as a BACnet object.
package javax.baja.bacnet.export;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BBacnetPointDescriptor
  extends BComponent
  implements BIBacnetExportObject
{
  public static final Property objectOrd = newProperty(0, BOrd.NULL, null);
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Property objectName = newProperty(0, "", null);
  public static final Property description = newProperty(0, "", null);

  public BOrd getObjectOrd() { return (BOrd)get(objectOrd); }
  public void setObjectOrd(BOrd v) { set(objectOrd, v, null); }
  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
  public String getObjectName() { return getString(objectName); }
  public void setObjectName(String v) { setString(objectName, v, null); }
  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetPointDescriptor.class);

  /** A descriptor of the object type, its instance not yet assigned. */
  protected BBacnetPointDescriptor(int objectType) { setObjectId(BBacnetObjectIdentifier.make(objectType)); }
}
