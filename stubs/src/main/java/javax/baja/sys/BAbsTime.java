// Stand-in for the host framework: an absolute time in milliseconds, shown in the local time zone.
package javax.baja.sys;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import javax.baja.data.BIDataValue;
import javax.baja.timezone.BTimeZone;

public final class BAbsTime
  extends BSimple
  implements BIDataValue, Comparable<Object>
{
  public static final BAbsTime NULL = new BAbsTime(0);
  public static final BAbsTime DEFAULT = NULL;
  public static final BAbsTime END_OF_TIME = new BAbsTime(Long.MAX_VALUE / 2);

  public static BAbsTime make() { return now(); }
  public static BAbsTime now() { return new BAbsTime(System.currentTimeMillis()); }
  public static BAbsTime make(long millis) { return millis == 0 ? NULL : new BAbsTime(millis); }
  public static BAbsTime make(long millis, BTimeZone tz) { return millis == 0 ? NULL : new BAbsTime(millis, tz); }
  public static BAbsTime make(BAbsTime t, BTimeZone tz) { return make(t.millis, tz); }

  public static BAbsTime make(int year, BMonth month, int day, int hour, int min, int sec, int ms, BTimeZone tz)
  {
    ZoneId z = tz == null ? ZoneId.systemDefault() : tz.getZoneId();
    return make(LocalDateTime.of(year, month.getOrdinal() + 1, day, hour, min, sec, ms * 1_000_000).atZone(z).toInstant().toEpochMilli(), tz);
  }

  public static BAbsTime make(int year, BMonth month, int day, int hour, int min, int sec, int ms)
  {
    return make(year, month, day, hour, min, sec, ms, null);
  }

  public static BAbsTime make(int year, BMonth month, int day) { return make(year, month, day, 0, 0, 0, 0, null); }

  public static BAbsTime make(BDate date, BTime time, BTimeZone tz)
  {
    return make(date.getYear(), date.getMonth(), date.getDay(), time.getHour(), time.getMinute(), time.getSecond(), time.getMillisecond(), tz);
  }

  /** The given day at the given time of day. */
  public static BAbsTime make(BAbsTime date, BTime time)
  {
    ZonedDateTime d = date.zoned().toLocalDate().atTime(time.getHour(), time.getMinute(), time.getSecond(),
      time.getMillisecond() * 1_000_000).atZone(ZoneId.systemDefault());
    return make(d.toInstant().toEpochMilli());
  }

  public static BAbsTime make(int year, int month, int day)
  {
    return make(LocalDate.of(year, month + 1, day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
  }

  private BAbsTime(long millis) { this(millis, null); }

  private BAbsTime(long millis, BTimeZone tz)
  {
    this.millis = millis;
    this.tz = tz == null || tz.isNull() ? null : tz;
  }

  private ZonedDateTime zoned() { return Instant.ofEpochMilli(millis).atZone(tz == null ? ZoneId.systemDefault() : tz.getZoneId()); }

  /** The zone the fields are read in; this machine's unless one was given. */
  public BTimeZone getTimeZone() { return tz == null ? BTimeZone.getLocal() : tz; }

  public boolean isNull() { return millis == 0; }
  public long getMillis() { return millis; }
  public int getYear() { return zoned().getYear(); }
  public BMonth getMonth() { return BMonth.make(zoned().getMonthValue() - 1); }
  public int getDay() { return zoned().getDayOfMonth(); }
  public int getHour() { return zoned().getHour(); }
  public int getMinute() { return zoned().getMinute(); }
  public int getSecond() { return zoned().getSecond(); }
  public int getMillisecond() { return (int)Math.floorMod(millis, 1000L); }
  public BWeekday getWeekday() { return BWeekday.make(zoned().getDayOfWeek().getValue() % 7); }
  public BTime getTimeOfDay() { return BTime.make(getHour(), getMinute(), getSecond(), getMillisecond()); }

  public BAbsTime add(BRelTime t) { return make(millis + t.getMillis()); }
  public BAbsTime subtract(BRelTime t) { return make(millis - t.getMillis()); }
  public BAbsTime nextDay() { return make(zoned().plusDays(1).toInstant().toEpochMilli(), tz); }
  public BAbsTime prevDay() { return make(zoned().minusDays(1).toInstant().toEpochMilli(), tz); }
  public BAbsTime prevMonth() { return make(zoned().minusMonths(1).toInstant().toEpochMilli(), tz); }
  public BDate getDate() { return BDate.make(this); }

  /** The time from this to the given time. */
  public BRelTime delta(BAbsTime t) { return BRelTime.make(t.millis - millis); }

  public boolean isBefore(BAbsTime t) { return millis < t.millis; }
  public boolean isAfter(BAbsTime t) { return millis > t.millis; }
  public int compareTo(Object o) { return Long.compare(millis, ((BAbsTime)o).millis); }

  public String toTimeString(Context cx) { return isNull() ? "null" : zoned().format(DateTimeFormatter.ofPattern("HH:mm:ss")); }
  public String toDateString(Context cx) { return isNull() ? "null" : zoned().toLocalDate().toString(); }
  public String toDateTimeString(Context cx) { return isNull() ? "null" : zoned().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss z")); }

  public String encodeToString()
  {
    return isNull() ? "null" : zoned().toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
  }

  /** An ISO date and time with or without an offset, or a date alone (its midnight). */
  public BObject decodeFromString(String s) throws IOException
  {
    s = s.trim();
    if (s.equals("null") || s.isEmpty()) return NULL;
    try
    {
      if (s.length() == 10) return make(LocalDate.parse(s).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
      try { return make(OffsetDateTime.parse(s).toInstant().toEpochMilli()); }
      catch (DateTimeParseException e) { return make(LocalDateTime.parse(s).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()); }
    }
    catch (DateTimeParseException e)
    {
      throw new IOException("Invalid time: " + s);
    }
  }

  public String toString(Context cx) { return toDateTimeString(cx); }
  public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).millis == millis; }
  public int hashCode() { return Long.hashCode(millis); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsTime.class);

  private final long millis;
  private final BTimeZone tz;
}
