// Stand-in for the host framework: the status bits of a value (ok when no bit is set).
package javax.baja.status;

import java.io.IOException;
import java.util.StringJoiner;

import javax.baja.data.BIDataValue;
import javax.baja.gx.BColor;
import javax.baja.sys.Context;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BStatus
  extends BSimple
  implements BIDataValue
{
  public static final int DISABLED = 0x01;
  public static final int FAULT = 0x02;
  public static final int DOWN = 0x04;
  public static final int ALARM = 0x08;
  public static final int STALE = 0x10;
  public static final int OVERRIDDEN = 0x20;
  public static final int NULL = 0x40;
  public static final int UNACKED_ALARM = 0x80;
  private static final String[] NAMES = { "disabled", "fault", "down", "alarm", "stale", "overridden", "null", "unackedAlarm" };

  public static final BStatus ok = new BStatus(0, BFacets.NULL);
  public static final BStatus DEFAULT = ok;
  public static final BStatus disabled = new BStatus(DISABLED, BFacets.NULL);
  public static final BStatus fault = new BStatus(FAULT, BFacets.NULL);
  public static final BStatus down = new BStatus(DOWN, BFacets.NULL);
  public static final BStatus alarm = new BStatus(ALARM, BFacets.NULL);
  public static final BStatus stale = new BStatus(STALE, BFacets.NULL);
  public static final BStatus overridden = new BStatus(OVERRIDDEN, BFacets.NULL);
  public static final BStatus nullStatus = new BStatus(NULL, BFacets.NULL);

  public static BStatus make(int bits) { return bits == 0 ? ok : new BStatus(bits, BFacets.NULL); }
  public static BStatus make(int bits, BFacets facets) { return bits == 0 && facets.isNull() ? ok : new BStatus(bits, facets); }

  public static BStatus makeFault(BStatus s, boolean on) { return s.with(FAULT, on); }

  /** The status with the bits set or cleared. */
  public static BStatus make(BStatus s, int bits, boolean on) { return s.with(bits, on); }
  public static BStatus makeDisabled(BStatus s, boolean on) { return s.with(DISABLED, on); }

  private BStatus(int bits, BFacets facets)
  {
    this.bits = bits;
    this.facets = facets;
  }

  private BStatus with(int bit, boolean on) { return make(on ? bits | bit : bits & ~bit, facets); }

  public int getBits() { return bits; }
  public BFacets getFacets() { return facets; }
  public boolean isOk() { return bits == 0; }
  public boolean isValid() { return (bits & (DISABLED | FAULT | DOWN | STALE | NULL)) == 0; }
  public boolean isDisabled() { return (bits & DISABLED) != 0; }
  public boolean isFault() { return (bits & FAULT) != 0; }
  public boolean isDown() { return (bits & DOWN) != 0; }
  public boolean isAlarm() { return (bits & ALARM) != 0; }
  public boolean isStale() { return (bits & STALE) != 0; }
  public boolean isOverridden() { return (bits & OVERRIDDEN) != 0; }
  public boolean isNull() { return (bits & NULL) != 0; }
  public boolean isUnackedAlarm() { return (bits & UNACKED_ALARM) != 0; }

  public static final BColor disabledBg = BColor.make(0xd3, 0xd3, 0xd3);
  public static final BColor faultBg = BColor.make(0xff, 0xa5, 0x00);
  public static final BColor downBg = BColor.make(0xff, 0xff, 0x00);
  public static final BColor alarmBg = BColor.make(0xff, 0x00, 0x00);
  public static final BColor staleBg = BColor.make(0xd2, 0xb4, 0x8c);
  public static final BColor overriddenBg = BColor.make(0xff, 0x00, 0xff);

  /** The background color of the most important bit set (disabled, fault, down, alarm, stale, overridden); NULL when ok. */
  public BColor getBackgroundColor(Context cx)
  {
    if (isDisabled()) return disabledBg;
    if (isFault()) return faultBg;
    if (isDown()) return downBg;
    if (isAlarm() || isUnackedAlarm()) return alarmBg;
    if (isStale()) return staleBg;
    if (isOverridden()) return overriddenBg;
    return BColor.NULL;
  }

  /** White on the alarm color, else black. */
  public BColor getForegroundColor(Context cx) { return getBackgroundColor(cx) == alarmBg ? BColor.white : BColor.black; }

  /** "{ok}" or the names of the set bits, such as "{fault,disabled}". */
  public String encodeToString()
  {
    if (bits == 0) return "{ok}";
    StringJoiner j = new StringJoiner(",", "{", "}");
    for (int i = 0; i < NAMES.length; i++) if ((bits & (1 << i)) != 0) j.add(NAMES[i]);
    return j.toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    String body = s.trim().replace("{", "").replace("}", "");
    int b = 0;
    for (String name : body.split(","))
    {
      name = name.trim();
      if (name.isEmpty() || name.equals("ok")) continue;
      int i = java.util.Arrays.asList(NAMES).indexOf(name);
      if (i < 0) throw new IOException("Invalid status: " + s);
      b |= 1 << i;
    }
    return make(b);
  }

  public boolean equals(Object o) { return o instanceof BStatus && ((BStatus)o).bits == bits && ((BStatus)o).facets.equals(facets); }
  public int hashCode() { return bits; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatus.class);

  private final int bits;
  private final BFacets facets;
}
