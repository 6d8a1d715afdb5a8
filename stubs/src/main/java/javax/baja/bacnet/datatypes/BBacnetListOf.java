// Stand-in for the host framework: a BACnet list of values of one element type, kept as the
// children of the component.
package javax.baja.bacnet.datatypes;

import com.tridium.bacnet.asn.AsnException;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnValue;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetListOf
  extends BComponent
  implements AsnValue
{
  public BBacnetListOf() { this(null); }

  public BBacnetListOf(Type elementType) { this.elementType = elementType; }

  public Type getElementType() { return elementType; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetListOf.class);

  public void writeAsn(AsnOutputStream out)
  {
    for (Property p : getDynamicPropertiesArray())
    {
      BValue v = get(p);
      if (v instanceof AsnValue) out.write((AsnValue)v);
    }
  }

  /** Replaces the elements with those of the data: each a new instance of the element type. */
  public void readAsn(AsnInputStream in) throws AsnException
  {
    if (elementType == null) throw new AsnException("List without an element type");
    removeAll();
    for (int i = 1; in.available() > 0; i++)
    {
      BValue v = (BValue)elementType.getInstance();
      if (!(v instanceof AsnValue)) throw new AsnException("Cannot decode " + elementType);
      ((AsnValue)v).readAsn(in);
      add("element" + i, v);
    }
  }

  private final Type elementType;
}
