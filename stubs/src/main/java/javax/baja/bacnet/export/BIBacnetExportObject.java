// Stand-in for the host framework: an entry of the local device's export table: the BACnet object
// it exports and the station object (objectOrd) behind it.
package javax.baja.bacnet.export;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.naming.BOrd;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIBacnetExportObject
  extends BInterface
{
  BBacnetObjectIdentifier getObjectId();

  String getObjectName();

  BOrd getObjectOrd();

  Type TYPE = Sys.loadType(BIBacnetExportObject.class);
}
