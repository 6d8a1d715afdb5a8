// Stand-in for the host framework: a time of day.
package javax.baja.sys;

import java.io.IOException;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;

public final class BTime
  extends BSimple
{
  public static final BTime MIDNIGHT = new BTime(0);
  public static final BTime DEFAULT = MIDNIGHT;

  public static BTime make(int hour, int minute, int second, int millis)
  {
    return new BTime(((hour * 60 + minute) * 60 + second) * 1000 + millis);
  }

  public static BTime make(int hour, int minute, int second) { return make(hour, minute, second, 0); }

  private BTime(int millis) { this.millis = millis; }

  public int getHour() { return millis / 3_600_000; }
  public int getMinute() { return millis / 60_000 % 60; }
  public int getSecond() { return millis / 1000 % 60; }
  public int getMillisecond() { return millis % 1000; }
  public long getTimeOfDayMillis() { return millis; }

  public String encodeToString() { return LocalTime.ofNanoOfDay(millis * 1_000_000L).toString(); }

  public BObject decodeFromString(String s) throws IOException
  {
    try
    {
      LocalTime t = LocalTime.parse(s.trim());
      return make(t.getHour(), t.getMinute(), t.getSecond(), t.getNano() / 1_000_000);
    }
    catch (DateTimeParseException e) { throw new IOException("Invalid time of day: " + s); }
  }

  public boolean equals(Object o) { return o instanceof BTime && ((BTime)o).millis == millis; }
  public int hashCode() { return millis; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTime.class);

  private final int millis;
}
