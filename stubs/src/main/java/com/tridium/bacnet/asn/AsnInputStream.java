// Stand-in for the host framework: reads BACnet ASN.1 encoded data: application tagged values, or
// context tagged ones where a tag number is given; peek methods look at the next tag.
package com.tridium.bacnet.asn;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;

public class AsnInputStream
{
  public AsnInputStream(byte[] data) { this(data, 0, data.length); }

  public AsnInputStream(byte[] data, int offset, int length)
  {
    this.data = data;
    this.pos = offset;
    this.end = offset + length;
  }

  public int available() { return end - pos; }

////////////////////////////////////////////////////////////////
// Peek
////////////////////////////////////////////////////////////////

  /** Whether the next element is the application tagged value of the tag number. */
  public boolean isApplicationTag(int asnType) { return peek() && !context && tag == asnType; }
  public boolean isContextTag(int t) { return peek() && context && tag == t && lvt < 6; }
  public boolean isOpeningTag(int t) { return peek() && context && tag == t && lvt == 6; }
  public boolean isClosingTag(int t) { return peek() && context && tag == t && lvt == 7; }

  /** The application tag number of the next element, or -1 if it is context tagged or absent. */
  public int peekApplicationTag() { return peek() && !context ? tag : -1; }

////////////////////////////////////////////////////////////////
// Read
////////////////////////////////////////////////////////////////

  public void readNull() throws AsnException { content(AsnUtil.ASN_NULL, false); }

  public boolean readBoolean() throws AsnException
  {
    expect(AsnUtil.ASN_BOOLEAN, false);
    pos = next;
    return lvt != 0;
  }
  public boolean readBoolean(int t) throws AsnException { return content(t, true)[0] != 0; }

  public long readUnsigned() throws AsnException { return unsigned(content(AsnUtil.ASN_UNSIGNED, false)); }
  public long readUnsigned(int t) throws AsnException { return unsigned(content(t, true)); }

  public int readSigned() throws AsnException { return signed(content(AsnUtil.ASN_SIGNED, false)); }
  public int readSigned(int t) throws AsnException { return signed(content(t, true)); }

  public float readReal() throws AsnException { return Float.intBitsToFloat((int)unsigned(content(AsnUtil.ASN_REAL, false))); }
  public double readDouble() throws AsnException { return Double.longBitsToDouble(unsigned(content(AsnUtil.ASN_DOUBLE, false))); }

  public byte[] readOctetString() throws AsnException { return content(AsnUtil.ASN_OCTET_STRING, false); }
  public byte[] readOctetString(int t) throws AsnException { return content(t, true); }

  public String readCharacterString() throws AsnException { return chars(content(AsnUtil.ASN_CHARACTER_STRING, false)); }
  public String readCharacterString(int t) throws AsnException { return chars(content(t, true)); }

  public boolean[] readBitString() throws AsnException { return bits(content(AsnUtil.ASN_BIT_STRING, false)); }
  public boolean[] readBitString(int t) throws AsnException { return bits(content(t, true)); }

  public int readEnumerated() throws AsnException { return (int)unsigned(content(AsnUtil.ASN_ENUMERATED, false)); }
  public int readEnumerated(int t) throws AsnException { return (int)unsigned(content(t, true)); }

  /** Year-1900, month, day, weekday (255 = any). */
  public int[] readDate() throws AsnException { return octets(content(AsnUtil.ASN_DATE, false)); }
  public int[] readDate(int t) throws AsnException { return octets(content(t, true)); }
  /** Hour, minute, second, hundredths (255 = any). */
  public int[] readTime() throws AsnException { return octets(content(AsnUtil.ASN_TIME, false)); }
  public int[] readTime(int t) throws AsnException { return octets(content(t, true)); }

  public BBacnetObjectIdentifier readObjectIdentifier() throws AsnException { return oid(content(AsnUtil.ASN_OBJECT_IDENTIFIER, false)); }
  public BBacnetObjectIdentifier readObjectIdentifier(int t) throws AsnException { return oid(content(t, true)); }

  public void readOpeningTag(int t) throws AsnException
  {
    if (!isOpeningTag(t)) throw new AsnException("Expected opening tag " + t + " at " + pos);
    pos = next;
  }

  public void readClosingTag(int t) throws AsnException
  {
    if (!isClosingTag(t)) throw new AsnException("Expected closing tag " + t + " at " + pos);
    pos = next;
  }

  /** The encoded data between the opening and the closing tag of the number. */
  public byte[] readEnclosed(int t) throws AsnException
  {
    readOpeningTag(t);
    int start = pos;
    while (!isClosingTag(t)) skip();
    byte[] inner = Arrays.copyOfRange(data, start, pos);
    readClosingTag(t);
    return inner;
  }

  /** Skips the next element, with all that an opening tag encloses. */
  public void skip() throws AsnException
  {
    if (!peek()) throw new AsnException("Unexpected end of data");
    if (context && lvt == 7) throw new AsnException("Unexpected closing tag " + tag + " at " + pos);
    if (context && lvt == 6)
    {
      int t = tag;
      pos = next;
      while (!isClosingTag(t)) skip();
      pos = next;
      return;
    }
    pos = next + length;
  }

////////////////////////////////////////////////////////////////
// Decoding
////////////////////////////////////////////////////////////////

  /** Decodes the tag at pos: tag, context, lvt, length and where the content starts (next). */
  private boolean peek()
  {
    if (pos >= end) return false;
    int p = pos;
    int b = data[p++] & 0xFF;
    tag = b >> 4;
    context = (b & 0x08) != 0;
    lvt = b & 0x07;
    if (tag == 15 && p < end) tag = data[p++] & 0xFF;
    length = lvt;
    if (lvt == 5 && p < end)
    {
      int x = data[p++] & 0xFF;
      if (x == 254 && p + 2 <= end) { length = (int)unsigned(Arrays.copyOfRange(data, p, p + 2)); p += 2; }
      else if (x == 255 && p + 4 <= end) { length = (int)unsigned(Arrays.copyOfRange(data, p, p + 4)); p += 4; }
      else length = x;
    }
    if ((context && lvt >= 6) || (!context && tag == AsnUtil.ASN_BOOLEAN)) length = 0;
    next = p;
    return true;
  }

  private void expect(int t, boolean ctx) throws AsnException
  {
    if (!peek()) throw new AsnException("Unexpected end of data");
    if (context != ctx || tag != t || (ctx && lvt >= 6))
      throw new AsnException("Expected " + (ctx ? "context tag " : "application tag ") + t + " at " + pos
        + ", found " + (context ? "context tag " : "application tag ") + tag);
    if (next + length > end) throw new AsnException("Truncated data at " + pos);
  }

  private byte[] content(int t, boolean ctx) throws AsnException
  {
    expect(t, ctx);
    byte[] c = Arrays.copyOfRange(data, next, next + length);
    pos = next + length;
    return c;
  }

  private static long unsigned(byte[] b)
  {
    long v = 0;
    for (byte x : b) v = (v << 8) | (x & 0xFF);
    return v;
  }

  private static int signed(byte[] b)
  {
    int v = b.length > 0 && b[0] < 0 ? -1 : 0;
    for (byte x : b) v = (v << 8) | (x & 0xFF);
    return v;
  }

  private static String chars(byte[] b) throws AsnException
  {
    if (b.length == 0 || b[0] != 0) throw new AsnException("Unsupported character set");
    return new String(b, 1, b.length - 1, StandardCharsets.UTF_8);
  }

  private static boolean[] bits(byte[] b)
  {
    if (b.length == 0) return new boolean[0];
    boolean[] v = new boolean[(b.length - 1) * 8 - (b[0] & 7)];
    for (int i = 0; i < v.length; i++) v[i] = (b[1 + i / 8] & (0x80 >> (i % 8))) != 0;
    return v;
  }

  private static int[] octets(byte[] b) throws AsnException
  {
    if (b.length != 4) throw new AsnException("Expected 4 octets");
    return new int[] { b[0] & 0xFF, b[1] & 0xFF, b[2] & 0xFF, b[3] & 0xFF };
  }

  private static BBacnetObjectIdentifier oid(byte[] b) throws AsnException
  {
    if (b.length != 4) throw new AsnException("Expected 4 octets");
    return BBacnetObjectIdentifier.fromId((int)unsigned(b));
  }

  private final byte[] data;
  private final int end;
  private int pos;
  private int tag, lvt, length, next;
  private boolean context;
}
