// Stand-in for the host framework: a BACnet object identifier (object type and instance number),
// written as "type:instance" (e.g. "device:1200"); an instance of -1 is not yet assigned.
package javax.baja.bacnet.datatypes;

import java.io.IOException;

import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetObjectIdentifier
  extends BSimple
{
  public static final int UNASSIGNED = -1;

  public static BBacnetObjectIdentifier make(int objectType, int instanceNumber)
  {
    return new BBacnetObjectIdentifier(objectType, instanceNumber);
  }

  /** An object identifier of the type whose instance is not yet assigned. */
  public static BBacnetObjectIdentifier make(int objectType) { return make(objectType, UNASSIGNED); }

  /** The object identifier of its 32-bit encoded form (type in the top 10 bits, instance in the low 22). */
  public static BBacnetObjectIdentifier fromId(int id) { return make(id >>> 22, id & 0x3FFFFF); }

  private BBacnetObjectIdentifier(int objectType, int instanceNumber)
  {
    this.objectType = objectType;
    this.instanceNumber = instanceNumber;
  }

  public int getObjectType() { return objectType; }
  public int getInstanceNumber() { return instanceNumber; }

  /** The 32-bit encoded form: type in the top 10 bits, instance in the low 22. */
  public int getId() { return (objectType << 22) | (instanceNumber & 0x3FFFFF); }

  public String encodeToString() { return BBacnetObjectType.tag(objectType) + ":" + instanceNumber; }

  public BObject decodeFromString(String s) throws IOException
  {
    int c = s.lastIndexOf(':');
    if (c < 0) throw new IOException("Invalid object identifier: " + s);
    try { return make(BBacnetObjectType.ordinal(s.substring(0, c)), Integer.parseInt(s.substring(c + 1).trim())); }
    catch (RuntimeException e) { throw new IOException("Invalid object identifier: " + s); }
  }

  public boolean equals(Object o)
  {
    return o instanceof BBacnetObjectIdentifier && ((BBacnetObjectIdentifier)o).objectType == objectType
      && ((BBacnetObjectIdentifier)o).instanceNumber == instanceNumber;
  }

  public int hashCode() { return getId(); }

  private final int objectType;
  private final int instanceNumber;

  public static final BBacnetObjectIdentifier DEFAULT = make(BBacnetObjectType.DEVICE);
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetObjectIdentifier.class);
}
