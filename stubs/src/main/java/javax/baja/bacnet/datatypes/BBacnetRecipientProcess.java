// Stand-in for the host framework: a BACnet recipient and the process identifier at the recipient.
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

public class BBacnetRecipientProcess
  extends BStruct
  implements AsnValue
{
  public static final Property recipient = newProperty(0, new BBacnetRecipient(), null);
  public static final Property processIdentifier = newProperty(0, 0L, null);

  public BBacnetRecipient getRecipient() { return (BBacnetRecipient)get(recipient); }
  public void setRecipient(BBacnetRecipient v) { set(recipient, v, null); }
  public long getProcessIdentifier() { return getLong(processIdentifier); }
  public void setProcessIdentifier(long v) { setLong(processIdentifier, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetRecipientProcess.class);

  /** recipient [0] BACnetRecipient, processIdentifier [1] Unsigned32. */
  public void writeAsn(AsnOutputStream out)
  {
    out.writeOpeningTag(0);
    getRecipient().writeAsn(out);
    out.writeClosingTag(0);
    out.writeUnsigned(1, getProcessIdentifier());
  }

  public void readAsn(AsnInputStream in) throws AsnException
  {
    in.readOpeningTag(0);
    BBacnetRecipient r = new BBacnetRecipient();
    r.readAsn(in);
    setRecipient(r);
    in.readClosingTag(0);
    setProcessIdentifier(in.readUnsigned(1));
  }

  public String toString(Context cx) { return getRecipient() + " process " + getProcessIdentifier(); }
}
