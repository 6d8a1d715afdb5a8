package com.norderio.analytics.algorithm.outlier;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBitString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The kinds of raw values that an outlier filter drops: NaN and the infinities.
 */
@NiagaraType
public final class BValueBits
  extends BBitString
{
  /**
   * The ordinals are the masks themselves, not bit positions: getBit and getInstance OR them
   * directly. A new kind must be a distinct power of two.
   */
  public static final int NaN = 0x01;
  public static final int POSITIVE_INFINITY = 0x02;
  public static final int NEGATIVE_INFINITY = 0x04;

  public static final BValueBits DEFAULT = new BValueBits(0);

  /**
   * Zero always shares DEFAULT; equals compares the bits, so instances of equal bits match either
   * way.
   */
  public static BValueBits make(int bits) { return bits == 0 ? DEFAULT : new BValueBits(bits); }

  private BValueBits(int bits) { this.bits = bits; }

  public int getBits() { return bits; }

  /** Whether a value is of a kind these bits name. */
  public boolean matches(double v)
  {
    // NaN needs isNaN because NaN never equals itself.
    return (Double.isNaN(v) && getBit(NaN))
      || (v == Double.POSITIVE_INFINITY && getBit(POSITIVE_INFINITY))
      || (v == Double.NEGATIVE_INFINITY && getBit(NEGATIVE_INFINITY));
  }

  public int[] getOrdinals() { return new int[] { NaN, POSITIVE_INFINITY, NEGATIVE_INFINITY }; }
  public boolean isOrdinal(int ordinal) { return ordinal == NaN || ordinal == POSITIVE_INFINITY || ordinal == NEGATIVE_INFINITY; }
  /**
   * Any ordinal other than NaN or POSITIVE_INFINITY gives "negativeInfinity", so check isOrdinal
   * first.
   */
  public String getTag(int ordinal) { return ordinal == NaN ? "NaN" : ordinal == POSITIVE_INFINITY ? "positiveInfinity" : "negativeInfinity"; }
  public int tagToOrdinal(String tag)
  {
    for (int o : getOrdinals()) if (getTag(o).equals(tag)) return o;
    // An unknown tag throws instead of giving a default.
    throw new IllegalArgumentException(tag);
  }
  public boolean getBit(int ordinal) { return (bits & ordinal) != 0; }
  public BBitString getInstance(int[] setOrdinals)
  {
    int b = 0;
    for (int o : setOrdinals) b |= o;
    return make(b);
  }

  public boolean equals(Object o) { return o instanceof BValueBits && ((BValueBits)o).bits == bits; }
  public int hashCode() { return bits; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValueBits.class);

  private final int bits;
}
