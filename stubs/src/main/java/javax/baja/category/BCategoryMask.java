// Stand-in for the host framework: the set of categories an object is in, encoded as a hex
// number whose bit i-1 stands for the category of index i ("1" is category 1, "20" category 6);
// "*" is the wildcard mask of every category.
package javax.baja.category;

import java.math.BigInteger;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BCategoryMask
  extends BSimple
{
  public static final BCategoryMask NULL = new BCategoryMask(BigInteger.ZERO);
  public static final BCategoryMask DEFAULT = NULL;
  public static final BCategoryMask WILDCARD = new BCategoryMask(null);

  public static BCategoryMask make(String hex)
  {
    hex = hex == null ? "" : hex.trim();
    if (hex.equals("*")) return WILDCARD;
    return hex.isEmpty() ? NULL : new BCategoryMask(new BigInteger(hex, 16));
  }

  private BCategoryMask(BigInteger bits) { this.bits = bits; }

  /** True if the category of an index is in the mask. */
  public boolean get(int index) { return index > 0 && (bits == null || bits.testBit(index - 1)); }

  public boolean isWildcard() { return bits == null; }

  public boolean isNull() { return bits != null && bits.signum() == 0; }

  /** The highest category index in the mask (0 for none or the wildcard). */
  public int size() { return bits == null ? 0 : bits.bitLength(); }

  public String encodeToString() { return bits == null ? "*" : isNull() ? "" : bits.toString(16); }

  public BObject decodeFromString(String s) { return make(s); }

  public boolean equals(Object o) { return o instanceof BCategoryMask && java.util.Objects.equals(((BCategoryMask)o).bits, bits); }
  public int hashCode() { return java.util.Objects.hashCode(bits); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCategoryMask.class);

  private final BigInteger bits;
}
