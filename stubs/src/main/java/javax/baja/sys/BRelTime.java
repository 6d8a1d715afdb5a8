// Stand-in for the host framework: a relative time (a duration) in milliseconds.
package javax.baja.sys;

import java.io.IOException;

import javax.baja.data.BIDataValue;

public final class BRelTime
  extends BSimple
  implements BIDataValue, Comparable<Object>
{
  public static final BRelTime DEFAULT = new BRelTime(0);
  public static final BRelTime SECOND = new BRelTime(1000L);
  public static final BRelTime MINUTE = new BRelTime(60_000L);
  public static final BRelTime HOUR = new BRelTime(3_600_000L);
  public static final BRelTime DAY = new BRelTime(86_400_000L);

  public static BRelTime make(long millis) { return millis == 0 ? DEFAULT : new BRelTime(millis); }
  public static BRelTime makeSeconds(int s) { return make(s * 1000L); }
  public static BRelTime makeMinutes(int m) { return make(m * 60_000L); }
  public static BRelTime makeHours(int h) { return make(h * 3_600_000L); }
  public static BRelTime makeDays(int d) { return make(d * 86_400_000L); }

  private BRelTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }
  public BRelTime abs() { return millis < 0 ? make(-millis) : this; }
  public int getSeconds() { return (int)(millis / 1000L); }
  public int getMinutes() { return (int)(millis / 60_000L); }
  public int compareTo(Object o) { return Long.compare(millis, ((BRelTime)o).millis); }

  /** The milliseconds as a number. */
  public String encodeToString() { return String.valueOf(millis); }

  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(Long.parseLong(s.trim())); }
    catch (NumberFormatException e) { throw new IOException("Invalid relative time: " + s); }
  }

  public String toString(Context cx)
  {
    long s = Math.abs(millis) / 1000L;
    String text = (s >= 3600 ? (s / 3600) + "h " : "") + (s >= 60 ? (s / 60 % 60) + "m " : "") + (s % 60) + "s";
    return (millis < 0 ? "-" : "") + text;
  }

  public boolean equals(Object o) { return o instanceof BRelTime && ((BRelTime)o).millis == millis; }
  public int hashCode() { return Long.hashCode(millis); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRelTime.class);

  private final long millis;
}
