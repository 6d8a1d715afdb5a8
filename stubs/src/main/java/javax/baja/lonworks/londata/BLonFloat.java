// Stand-in for the host framework: a 4-byte floating point LON field.
package javax.baja.lonworks.londata;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLonFloat
  extends BLonPrimitive
{
  public static final BLonFloat DEFAULT = new BLonFloat(0f);

  public static BLonFloat make(float v) { return new BLonFloat(v); }

  private BLonFloat(float v) { this.value = v; }

  public double getDataAsDouble() { return value; }

  public BLonPrimitive makeData(double v) { return make((float)v); }

  public byte[] toNetBytes()
  {
    int bits = Float.floatToIntBits(value);
    return new byte[] { (byte)(bits >> 24), (byte)(bits >> 16), (byte)(bits >> 8), (byte)bits };
  }

  public boolean equals(Object o) { return o instanceof BLonFloat && Float.compare(((BLonFloat)o).value, value) == 0; }
  public int hashCode() { return Float.hashCode(value); }

  public String encodeToString() { return Float.toString(value); }
  public BObject decodeFromString(String s) { return make(Float.parseFloat(s.trim())); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonFloat.class);

  private final float value;
}
