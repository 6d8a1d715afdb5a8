// Stand-in for the host framework: the station's own BACnet device: its device object identifier
// (instance -1 until assigned), its APDU timeout and retries, and the table of what it exports.
package javax.baja.bacnet.export;

import com.tridium.bacnet.stack.server.BBacnetExportTable;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLocalBacnetDevice
  extends BComponent
{
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Property description = newProperty(0, "", null);
  public static final Property apduTimeout = newProperty(0, BRelTime.make(3000), null);
  public static final Property numberOfApduRetries = newProperty(0, 3, null);
  public static final Property exportTable = newProperty(0, new BBacnetExportTable(), null);

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }
  public BRelTime getApduTimeout() { return (BRelTime)get(apduTimeout); }
  public void setApduTimeout(BRelTime v) { set(apduTimeout, v, null); }
  public int getNumberOfApduRetries() { return getInt(numberOfApduRetries); }
  public void setNumberOfApduRetries(int v) { setInt(numberOfApduRetries, v, null); }
  public BBacnetExportTable getExportTable() { return (BBacnetExportTable)get(exportTable); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLocalBacnetDevice.class);
}
