// Stand-in for the host framework: a 256-bit mask, one bit a subnet or group (as routers keep them).
package com.tridium.lonworks.datatypes;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.lonworks.util.LonByteArrayUtil;

public final class BLonRouteTable
  extends BSimple
{
  public static final BLonRouteTable DEFAULT = new BLonRouteTable(new byte[32]);

  public static BLonRouteTable make(byte[] mask)
  {
    if (mask.length != 32) throw new IllegalArgumentException("A route table has 32 bytes");
    return new BLonRouteTable(mask.clone());
  }

  private BLonRouteTable(byte[] mask) { this.mask = mask; }

  public byte[] getByteArrayCopy() { return mask.clone(); }

  /** Bit index % 8 of byte index / 8. */
  public boolean getFlag(int index) { return (mask[index / 8] & (1 << (index % 8))) != 0; }

  public boolean equals(Object o) { return o instanceof BLonRouteTable && java.util.Arrays.equals(((BLonRouteTable)o).mask, mask); }
  public int hashCode() { return java.util.Arrays.hashCode(mask); }

  public String encodeToString() { return LonByteArrayUtil.toString(mask).replace(" ", ""); }
  public BObject decodeFromString(String s) { return new BLonRouteTable(LonByteArrayUtil.getBytes(s, 32)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonRouteTable.class);

  private final byte[] mask;
}
