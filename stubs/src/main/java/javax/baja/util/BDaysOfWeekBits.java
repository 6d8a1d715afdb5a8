// Stand-in for the host framework: a set of weekdays; bit n is the weekday of ordinal n (sunday = 0).
package javax.baja.util;

import javax.baja.sys.BBitString;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDaysOfWeekBits
  extends BBitString
{
  public static final BDaysOfWeekBits ALL = new BDaysOfWeekBits(0x7f);
  public static final BDaysOfWeekBits EMPTY = new BDaysOfWeekBits(0);
  public static final BDaysOfWeekBits DEFAULT = ALL;

  public static BDaysOfWeekBits make(int bits) { return new BDaysOfWeekBits(bits & 0x7f); }

  private BDaysOfWeekBits(int bits) { this.bits = bits; }

  public int getBits() { return bits; }
  public boolean includes(BWeekday day) { return getBit(day.getOrdinal()); }

  public int[] getOrdinals() { return new int[] { 0, 1, 2, 3, 4, 5, 6 }; }
  public boolean isOrdinal(int ordinal) { return ordinal >= 0 && ordinal < 7; }
  public String getTag(int ordinal) { return BWeekday.make(ordinal).getTag(); }
  public boolean isTag(String tag) { return BWeekday.sunday.getRange().isTag(tag); }
  public int tagToOrdinal(String tag) { return BWeekday.sunday.getRange().tagToOrdinal(tag); }
  public boolean getBit(int ordinal) { return (bits & (1 << ordinal)) != 0; }

  public BBitString getInstance(int[] setOrdinals)
  {
    int b = 0;
    for (int o : setOrdinals) b |= 1 << o;
    return make(b);
  }

  public boolean equals(Object o) { return o instanceof BDaysOfWeekBits && ((BDaysOfWeekBits)o).bits == bits; }
  public int hashCode() { return bits; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaysOfWeekBits.class);

  private final int bits;
}
