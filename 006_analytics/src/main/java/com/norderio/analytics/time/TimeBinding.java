package com.norderio.analytics.time;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * Calendar arithmetic on millisecond timestamps in the station's time zone.
 */
public final class TimeBinding
{
  private TimeBinding() {}

  public static long now() { return System.currentTimeMillis(); }

  /** The start of the day of the timestamp. */
  public static long alignDay(long time) { return zoned(time).toLocalDate().atStartOfDay(zone()).toInstant().toEpochMilli(); }

  /** Milliseconds since the start of the day of the timestamp. */
  public static long getTimeOfDay(long time) { return time - alignDay(time); }

  /** 0 = Sunday ... 6 = Saturday. */
  public static int getDayOfWeek(long time) { return zoned(time).getDayOfWeek().getValue() % 7; }

  /** 1 for days 1 to 7 of the month, 2 for days 8 to 14, ... */
  public static int getWeekOfMonth(long time) { return (zoned(time).getDayOfMonth() - 1) / 7 + 1; }

  /** 0 = January ... 11 = December. */
  public static int getMonth(long time) { return zoned(time).getMonthValue() - 1; }

  /**
   * Seconds and minutes add a fixed number of milliseconds, and the long multiplier keeps large
   * quantities from overflowing int. Days and longer go through the zone, so one day across a
   * daylight-saving change can be 23 or 25 hours.
   */
  public static long addSeconds(int qty, long time) { return time + qty * 1000L; }
  public static long addMinutes(int qty, long time) { return time + qty * 60_000L; }
  public static long addHours(int qty, long time) { return zoned(time).plusHours(qty).toInstant().toEpochMilli(); }
  public static long addDays(int qty, long time) { return zoned(time).plusDays(qty).toInstant().toEpochMilli(); }
  public static long addWeeks(int qty, long time) { return zoned(time).plusWeeks(qty).toInstant().toEpochMilli(); }
  /**
   * Month arithmetic clamps to the last valid day: adding one month to January 31 gives February
   * 28 or 29.
   */
  public static long addMonths(int qty, long time) { return zoned(time).plusMonths(qty).toInstant().toEpochMilli(); }
  public static long addYears(int qty, long time) { return zoned(time).plusYears(qty).toInstant().toEpochMilli(); }

  public static ZonedDateTime zoned(long time) { return Instant.ofEpochMilli(time).atZone(zone()); }

  public static ZoneId zone() { return ZoneId.systemDefault(); }
}
