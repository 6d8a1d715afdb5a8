// Stand-in for the host framework: writes BACnet ASN.1 encoded data: application tagged values,
// or context tagged ones where a tag number is given, and opening/closing tags.
package com.tridium.bacnet.asn;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;

public class AsnOutputStream
  extends ByteArrayOutputStream
{
  public void writeNull() { writeTag(AsnUtil.ASN_NULL, false, 0); }

  public void writeBoolean(boolean v) { writeTag(AsnUtil.ASN_BOOLEAN, false, v ? 1 : 0); }
  public void writeBoolean(int tag, boolean v) { writeTag(tag, true, 1); write(v ? 1 : 0); }

  public void writeUnsigned(long v) { writeContent(AsnUtil.ASN_UNSIGNED, false, unsigned(v)); }
  public void writeUnsigned(int tag, long v) { writeContent(tag, true, unsigned(v)); }

  public void writeSigned(int v) { writeContent(AsnUtil.ASN_SIGNED, false, signed(v)); }
  public void writeSigned(int tag, int v) { writeContent(tag, true, signed(v)); }

  public void writeReal(float v) { writeContent(AsnUtil.ASN_REAL, false, unsignedBytes(Float.floatToIntBits(v) & 0xFFFFFFFFL, 4)); }
  public void writeDouble(double v) { writeContent(AsnUtil.ASN_DOUBLE, false, unsignedBytes(Double.doubleToLongBits(v), 8)); }

  public void writeOctetString(byte[] v) { writeContent(AsnUtil.ASN_OCTET_STRING, false, v); }
  public void writeOctetString(int tag, byte[] v) { writeContent(tag, true, v); }

  public void writeCharacterString(String v) { writeContent(AsnUtil.ASN_CHARACTER_STRING, false, chars(v)); }
  public void writeCharacterString(int tag, String v) { writeContent(tag, true, chars(v)); }

  public void writeBitString(boolean[] v) { writeContent(AsnUtil.ASN_BIT_STRING, false, bits(v)); }
  public void writeBitString(int tag, boolean[] v) { writeContent(tag, true, bits(v)); }

  public void writeEnumerated(int v) { writeContent(AsnUtil.ASN_ENUMERATED, false, unsigned(v & 0xFFFFFFFFL)); }
  public void writeEnumerated(int tag, int v) { writeContent(tag, true, unsigned(v & 0xFFFFFFFFL)); }

  /** A date or a time: year-1900, month, day, weekday or hour, minute, second, hundredths (255 = any). */
  public void writeDate(int[] v) { writeContent(AsnUtil.ASN_DATE, false, octets(v)); }
  public void writeTime(int[] v) { writeContent(AsnUtil.ASN_TIME, false, octets(v)); }

  public void writeObjectIdentifier(BBacnetObjectIdentifier v) { writeContent(AsnUtil.ASN_OBJECT_IDENTIFIER, false, unsignedBytes(v.getId() & 0xFFFFFFFFL, 4)); }
  public void writeObjectIdentifier(int tag, BBacnetObjectIdentifier v) { writeContent(tag, true, unsignedBytes(v.getId() & 0xFFFFFFFFL, 4)); }

  /** A value that writes its own encoding. */
  public void write(AsnValue v) { v.writeAsn(this); }

  public void writeOpeningTag(int tag) { writeTagOctets(tag, true, 6); }
  public void writeClosingTag(int tag) { writeTagOctets(tag, true, 7); }

////////////////////////////////////////////////////////////////
// Encoding
////////////////////////////////////////////////////////////////

  private void writeContent(int tag, boolean context, byte[] content)
  {
    writeTag(tag, context, content.length);
    write(content, 0, content.length);
  }

  /** The tag octet(s) and the length (or, for an application boolean, the value). */
  private void writeTag(int tag, boolean context, int length)
  {
    if (length <= 4)
    {
      writeTagOctets(tag, context, length);
      return;
    }
    writeTagOctets(tag, context, 5);
    if (length < 254) write(length);
    else if (length < 65536) { write(254); write(length >> 8); write(length); }
    else { write(255); write(unsignedBytes(length, 4), 0, 4); }
  }

  private void writeTagOctets(int tag, boolean context, int lvt)
  {
    int cls = context ? 0x08 : 0;
    if (tag < 15) write((tag << 4) | cls | lvt);
    else { write(0xF0 | cls | lvt); write(tag); }
  }

  private static byte[] unsigned(long v)
  {
    int n = 1;
    while (n < 8 && (v >>> (8 * n)) != 0) n++;
    return unsignedBytes(v, n);
  }

  private static byte[] signed(int v)
  {
    int n = 1;
    while (n < 4 && (v < -(1 << (8 * n - 1)) || v >= (1 << (8 * n - 1)))) n++;
    return unsignedBytes(v, n);
  }

  private static byte[] unsignedBytes(long v, int n)
  {
    byte[] b = new byte[n];
    for (int i = 0; i < n; i++) b[i] = (byte)(v >>> (8 * (n - 1 - i)));
    return b;
  }

  private static byte[] chars(String s)
  {
    byte[] u = s.getBytes(StandardCharsets.UTF_8);
    byte[] b = new byte[u.length + 1];    // character set 0: UTF-8
    System.arraycopy(u, 0, b, 1, u.length);
    return b;
  }

  private static byte[] bits(boolean[] v)
  {
    byte[] b = new byte[1 + (v.length + 7) / 8];
    b[0] = (byte)((8 - v.length % 8) % 8);
    for (int i = 0; i < v.length; i++) if (v[i]) b[1 + i / 8] |= (byte)(0x80 >> (i % 8));
    return b;
  }

  private static byte[] octets(int[] v)
  {
    byte[] b = new byte[4];
    for (int i = 0; i < 4; i++) b[i] = (byte)v[i];
    return b;
  }
}
