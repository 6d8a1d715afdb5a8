// Stand-in for the host framework: the priority range of a BACnet GetEnrollmentSummary request.
package com.tridium.bacnet.datatypes;

import com.tridium.bacnet.asn.AsnException;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnValue;

import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPriorityFilter
  extends BStruct
  implements AsnValue
{
  public static final Property minPriority = newProperty(0, 0, null);
  public static final Property maxPriority = newProperty(0, 255, null);

  public int getMinPriority() { return getInt(minPriority); }
  public void setMinPriority(int v) { setInt(minPriority, v, null); }
  public int getMaxPriority() { return getInt(maxPriority); }
  public void setMaxPriority(int v) { setInt(maxPriority, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPriorityFilter.class);

  /** minPriority [0] Unsigned8, maxPriority [1] Unsigned8. */
  public void writeAsn(AsnOutputStream out)
  {
    out.writeUnsigned(0, getMinPriority());
    out.writeUnsigned(1, getMaxPriority());
  }

  public void readAsn(AsnInputStream in) throws AsnException
  {
    setMinPriority((int)in.readUnsigned(0));
    setMaxPriority((int)in.readUnsigned(1));
  }

  public String toString(Context cx) { return getMinPriority() + "-" + getMaxPriority(); }
}
