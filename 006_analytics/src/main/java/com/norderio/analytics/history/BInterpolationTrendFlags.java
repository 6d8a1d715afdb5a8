package com.norderio.analytics.history;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBitString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * How an analytic value came about when it is not a recorded one: interpolated by a missing
 * data strategy, or carried forward from the last change of value of a COV history.
 */
@NiagaraType
public final class BInterpolationTrendFlags
  extends BBitString
{
  /**
   * The ordinals are the bit masks themselves, so getBit and getInstance combine them with bitwise
   * operations.
   */
  public static final int INTERPOLATED = 0x01;
  public static final int COV = 0x02;

  public static final BInterpolationTrendFlags DEFAULT = new BInterpolationTrendFlags(0);

  /**
   * A value of 0 always shares the DEFAULT instance.
   */
  public static BInterpolationTrendFlags make(int bits) { return bits == 0 ? DEFAULT : new BInterpolationTrendFlags(bits); }

  private BInterpolationTrendFlags(int bits) { this.bits = bits; }

  public int getBits() { return bits; }

  public int[] getOrdinals() { return new int[] { INTERPOLATED, COV }; }
  public boolean isOrdinal(int ordinal) { return ordinal == INTERPOLATED || ordinal == COV; }
  /**
   * Any ordinal other than INTERPOLATED reads as "cov".
   */
  public String getTag(int ordinal) { return ordinal == INTERPOLATED ? "interpolated" : "cov"; }
  public int tagToOrdinal(String tag)
  {
    if (tag.equals("interpolated")) return INTERPOLATED;
    if (tag.equals("cov")) return COV;
    // An unknown tag throws instead of mapping to no bit.
    throw new IllegalArgumentException(tag);
  }
  public boolean getBit(int ordinal) { return (bits & ordinal) != 0; }
  public BBitString getInstance(int[] setOrdinals)
  {
    int b = 0;
    // OR ignores duplicate ordinals: {1, 2, 2} gives 3.
    for (int o : setOrdinals) b |= o;
    return make(b);
  }

  /**
   * Equality depends on the bits alone, which matches hashCode.
   */
  public boolean equals(Object o) { return o instanceof BInterpolationTrendFlags && ((BInterpolationTrendFlags)o).bits == bits; }
  public int hashCode() { return bits; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInterpolationTrendFlags.class);

  private final int bits;
}
