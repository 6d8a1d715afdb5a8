// Stand-in for the host framework: one 5-byte entry of a LON node's address table.
package javax.baja.lonworks.datatypes;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.lonworks.util.LonByteArrayUtil;

/**
 * Byte 0: 0 unused, 1 subnet/node, 0x80 | group size for a group; byte 1 the group or subnet;
 * byte 2 the member or node; bytes 3 and 4 the retry count and the timers.
 */
public final class BAddressEntry
  extends BSimple
{
  public static final BAddressEntry DEFAULT = new BAddressEntry(new byte[5]);

  public static BAddressEntry make(byte[] raw)
  {
    if (raw.length != 5) throw new IllegalArgumentException("An address entry has 5 bytes");
    return new BAddressEntry(raw.clone());
  }

  private BAddressEntry(byte[] raw) { this.raw = raw; }

  public byte[] getRawAddress() { return raw.clone(); }

  public boolean isGroupAddress() { return (raw[0] & 0x80) != 0; }

  public int getGroupOrSubnet() { return raw[1] & 0xff; }

  public boolean equals(Object o) { return o instanceof BAddressEntry && java.util.Arrays.equals(((BAddressEntry)o).raw, raw); }
  public int hashCode() { return java.util.Arrays.hashCode(raw); }

  public String encodeToString() { return LonByteArrayUtil.toString(raw).replace(" ", ""); }
  public BObject decodeFromString(String s) { return new BAddressEntry(LonByteArrayUtil.getBytes(s, 5)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAddressEntry.class);

  private final byte[] raw;
}
