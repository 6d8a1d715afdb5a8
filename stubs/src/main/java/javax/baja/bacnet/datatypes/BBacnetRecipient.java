// Stand-in for the host framework: a BACnet recipient: a device (choice 0) or an address (choice 1).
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

public class BBacnetRecipient
  extends BStruct
  implements AsnValue
{
  public static final int DEVICE = 0;
  public static final int ADDRESS = 1;

  public static final Property choice = newProperty(0, DEVICE, null);
  public static final Property device = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Property address = newProperty(0, new BBacnetAddress(), null);

  public int getChoice() { return getInt(choice); }
  public void setChoice(int v) { setInt(choice, v, null); }
  public BBacnetObjectIdentifier getDevice() { return (BBacnetObjectIdentifier)get(device); }
  public void setDevice(BBacnetObjectIdentifier v) { set(device, v, null); }
  public BBacnetAddress getAddress() { return (BBacnetAddress)get(address); }
  public void setAddress(BBacnetAddress v) { set(address, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetRecipient.class);

  /** device [0] ObjectIdentifier, or address [1] BACnetAddress. */
  public void writeAsn(AsnOutputStream out)
  {
    if (getChoice() == DEVICE) out.writeObjectIdentifier(0, getDevice());
    else
    {
      out.writeOpeningTag(1);
      getAddress().writeAsn(out);
      out.writeClosingTag(1);
    }
  }

  public void readAsn(AsnInputStream in) throws AsnException
  {
    if (in.isContextTag(0))
    {
      setChoice(DEVICE);
      setDevice(in.readObjectIdentifier(0));
      return;
    }
    setChoice(ADDRESS);
    in.readOpeningTag(1);
    BBacnetAddress a = new BBacnetAddress();
    a.readAsn(in);
    setAddress(a);
    in.readClosingTag(1);
  }

  public String toString(Context cx) { return getChoice() == DEVICE ? getDevice().toString() : getAddress().toString(); }
}
