// Stand-in for the host framework: a set of alarm transitions (to offnormal, fault, normal, alert),
// each a bit whose ordinal is its value.
package javax.baja.alarm;

import javax.baja.sys.BBitString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAlarmTransitionBits
  extends BBitString
{
  public static final int TO_OFFNORMAL = 0x01;
  public static final int TO_FAULT = 0x02;
  public static final int TO_NORMAL = 0x04;
  public static final int TO_ALERT = 0x08;

  public static final BAlarmTransitionBits ALL = new BAlarmTransitionBits(0x0f);
  public static final BAlarmTransitionBits EMPTY = new BAlarmTransitionBits(0);
  public static final BAlarmTransitionBits DEFAULT = ALL;

  public static BAlarmTransitionBits make(int bits) { return new BAlarmTransitionBits(bits & 0x0f); }

  private BAlarmTransitionBits(int bits) { this.bits = bits; }

  public int getBits() { return bits; }
  public boolean isToOffnormal() { return (bits & TO_OFFNORMAL) != 0; }
  public boolean isToFault() { return (bits & TO_FAULT) != 0; }
  public boolean isToNormal() { return (bits & TO_NORMAL) != 0; }
  public boolean isToAlert() { return (bits & TO_ALERT) != 0; }

  /** True when the transition into the source state is in the set. */
  public boolean includes(BSourceState state)
  {
    switch (state.getOrdinal())
    {
      case BSourceState.OFFNORMAL: return isToOffnormal();
      case BSourceState.FAULT: return isToFault();
      case BSourceState.ALERT: return isToAlert();
      default: return isToNormal();
    }
  }

  public int[] getOrdinals() { return new int[] { TO_OFFNORMAL, TO_FAULT, TO_NORMAL, TO_ALERT }; }
  public boolean isOrdinal(int ordinal) { return ordinal == 1 || ordinal == 2 || ordinal == 4 || ordinal == 8; }

  public String getTag(int ordinal)
  {
    switch (ordinal)
    {
      case TO_OFFNORMAL: return "toOffnormal";
      case TO_FAULT: return "toFault";
      case TO_NORMAL: return "toNormal";
      case TO_ALERT: return "toAlert";
      default: throw new IllegalArgumentException("No transition " + ordinal);
    }
  }

  public int tagToOrdinal(String tag)
  {
    for (int o : getOrdinals()) if (getTag(o).equals(tag)) return o;
    throw new IllegalArgumentException("No transition " + tag);
  }

  public boolean getBit(int ordinal) { return (bits & ordinal) != 0; }

  public BBitString getInstance(int[] setOrdinals)
  {
    int b = 0;
    for (int o : setOrdinals) b |= o;
    return make(b);
  }

  public boolean equals(Object o) { return o instanceof BAlarmTransitionBits && ((BAlarmTransitionBits)o).bits == bits; }
  public int hashCode() { return bits; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmTransitionBits.class);

  private final int bits;
}
