// Stand-in for the host framework: a BACnet octet string, written as hex digits.
package javax.baja.bacnet.datatypes;

import java.io.IOException;
import java.util.Arrays;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetOctetString
  extends BSimple
{
  public static BBacnetOctetString make(byte[] bytes) { return new BBacnetOctetString(bytes.clone()); }

  private BBacnetOctetString(byte[] bytes) { this.bytes = bytes; }

  public byte[] getBytes() { return bytes.clone(); }
  public int length() { return bytes.length; }

  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes) sb.append(String.format("%02x", b & 0xFF));
    return sb.toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    String h = s.replaceAll("[\\s.:-]", "");
    if (h.length() % 2 != 0 || !h.matches("[0-9a-fA-F]*")) throw new IOException("Invalid octet string: " + s);
    byte[] b = new byte[h.length() / 2];
    for (int i = 0; i < b.length; i++) b[i] = (byte)Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
    return new BBacnetOctetString(b);
  }

  public boolean equals(Object o) { return o instanceof BBacnetOctetString && Arrays.equals(((BBacnetOctetString)o).bytes, bytes); }
  public int hashCode() { return Arrays.hashCode(bytes); }

  private final byte[] bytes;

  public static final BBacnetOctetString DEFAULT = new BBacnetOctetString(new byte[0]);
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetOctetString.class);
}
