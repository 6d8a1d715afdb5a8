// Stand-in for the host framework: an integer LON field of 1, 2 or 4 bytes, signed or not
// (kinds s8, u8, s16, u16, s32, u32).
package javax.baja.lonworks.londata;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLonInteger
  extends BLonPrimitive
{
  public static final BLonInteger DEFAULT = new BLonInteger("u16", 0);

  /** A field of the kind; the value is cut to its size. */
  public static BLonInteger make(String kind, long v)
  {
    if (!kind.matches("[su](8|16|32)")) throw new IllegalArgumentException("Not an integer kind: " + kind);
    return new BLonInteger(kind, v);
  }

  private BLonInteger(String kind, long v)
  {
    this.kind = kind;
    int bits = Integer.parseInt(kind.substring(1));
    long m = (1L << bits) - 1;
    v &= m;
    if (kind.charAt(0) == 's' && v > m >> 1) v -= m + 1;
    this.value = v;
  }

  public double getDataAsDouble() { return value; }

  public BLonPrimitive makeData(double v) { return make(kind, (long)v); }

  public byte[] toNetBytes()
  {
    int n = Integer.parseInt(kind.substring(1)) / 8;
    byte[] b = new byte[n];
    for (int i = 0; i < n; i++) b[i] = (byte)(value >> (8 * (n - 1 - i)));
    return b;
  }

  public boolean equals(Object o) { return o instanceof BLonInteger && ((BLonInteger)o).kind.equals(kind) && ((BLonInteger)o).value == value; }
  public int hashCode() { return Long.hashCode(value); }

  /** kind and value: "u16 10804". */
  public String encodeToString() { return kind + " " + value; }

  public BObject decodeFromString(String s)
  {
    String[] f = s.trim().split("\\s+");
    return make(f[0], Long.parseLong(f[1]));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonInteger.class);

  private final String kind;
  private final long value;
}
