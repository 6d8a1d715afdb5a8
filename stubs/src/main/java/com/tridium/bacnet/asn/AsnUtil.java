// Stand-in for the host framework: the BACnet application tag numbers, and the decoding of a
// property value that a read returned.
package com.tridium.bacnet.asn;

import javax.baja.bacnet.datatypes.BBacnetOctetString;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;

public final class AsnUtil
{
  public static final int ASN_NULL = 0;
  public static final int ASN_BOOLEAN = 1;
  public static final int ASN_UNSIGNED = 2;
  public static final int ASN_SIGNED = 3;
  public static final int ASN_REAL = 4;
  public static final int ASN_DOUBLE = 5;
  public static final int ASN_OCTET_STRING = 6;
  public static final int ASN_CHARACTER_STRING = 7;
  public static final int ASN_BIT_STRING = 8;
  public static final int ASN_ENUMERATED = 9;
  public static final int ASN_DATE = 10;
  public static final int ASN_TIME = 11;
  public static final int ASN_OBJECT_IDENTIFIER = 12;

  /**
   * Decodes encoded data: for an application tag number (0..12) the primitive value of that tag
   * (the value argument is not used); for a negative number (constructed data, lists, arrays) the
   * value argument reads the data itself, and is returned.
   */
  public static BValue fromAsn(int asnType, byte[] encoded, BValue value) throws AsnException
  {
    AsnInputStream in = new AsnInputStream(encoded);
    if (asnType < 0)
    {
      if (!(value instanceof AsnValue)) throw new AsnException("Cannot decode into " + value.getType());
      ((AsnValue)value).readAsn(in);
      return value;
    }
    switch (asnType)
    {
      case ASN_BOOLEAN: return BBoolean.make(in.readBoolean());
      case ASN_UNSIGNED: return BLong.make(in.readUnsigned());
      case ASN_SIGNED: return BInteger.make(in.readSigned());
      case ASN_REAL: return BFloat.make(in.readReal());
      case ASN_DOUBLE: return BDouble.make(in.readDouble());
      case ASN_OCTET_STRING: return BBacnetOctetString.make(in.readOctetString());
      case ASN_CHARACTER_STRING: return BString.make(in.readCharacterString());
      case ASN_ENUMERATED: return BDynamicEnum.make(in.readEnumerated());
      case ASN_OBJECT_IDENTIFIER: return in.readObjectIdentifier();
      default: throw new AsnException("Cannot decode application tag " + asnType);
    }
  }

  private AsnUtil() {}
}
