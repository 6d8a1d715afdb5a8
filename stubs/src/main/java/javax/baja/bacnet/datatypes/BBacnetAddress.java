// Stand-in for the host framework: the BACnet address of a device: address type (2 IP, 3 MS/TP),
// network number and MAC address (for BACnet/IP the 4 bytes of the IP address and the 2 of the UDP port).
package javax.baja.bacnet.datatypes;

import com.tridium.bacnet.asn.AsnException;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnValue;

import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetAddress
  extends BStruct
  implements AsnValue
{
  public static final Property addressType = newProperty(0, 0, null);
  public static final Property networkNumber = newProperty(0, 0, null);
  public static final Property macAddress = newProperty(0, BBacnetOctetString.DEFAULT, null);

  public int getAddressType() { return getInt(addressType); }
  public void setAddressType(int v) { setInt(addressType, v, null); }
  public int getNetworkNumber() { return getInt(networkNumber); }
  public void setNetworkNumber(int v) { setInt(networkNumber, v, null); }
  public BBacnetOctetString getMacAddress() { return (BBacnetOctetString)get(macAddress); }
  public void setMacAddress(BBacnetOctetString v) { set(macAddress, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetAddress.class);

  public static final BBacnetAddress DEFAULT = new BBacnetAddress();

  /** BACnetAddress: network number and MAC address, application tagged. */
  public void writeAsn(AsnOutputStream out)
  {
    out.writeUnsigned(getNetworkNumber());
    out.writeOctetString(getMacAddress().getBytes());
  }

  public void readAsn(AsnInputStream in) throws AsnException
  {
    setNetworkNumber((int)in.readUnsigned());
    setMacAddress(BBacnetOctetString.make(in.readOctetString()));
  }

  /** "net:mac", the MAC of an IP address as ip:port. */
  public String toString(Context cx)
  {
    byte[] m = getMacAddress().getBytes();
    String mac = getMacAddress().encodeToString();
    if (m.length == 6)
      mac = (m[0] & 0xFF) + "." + (m[1] & 0xFF) + "." + (m[2] & 0xFF) + "." + (m[3] & 0xFF) + ":" + (((m[4] & 0xFF) << 8) | (m[5] & 0xFF));
    return getNetworkNumber() + ":" + mac;
  }
}
