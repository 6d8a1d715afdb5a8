// Stand-in for the host framework: a time range relative to now ("today", "yesterday",
// "last24Hours", "last7Days"), or fixed ("fixed;start;end", times in ISO form, either may be
// "null"), or all time ("", the default).
package com.tridium.bql.util;

import java.io.IOException;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;

public final class BDynamicTimeRange
  extends BSimple
{
  public static final BDynamicTimeRange DEFAULT = new BDynamicTimeRange("", BAbsTime.NULL, BAbsTime.NULL);
  public static final BDynamicTimeRange TODAY = new BDynamicTimeRange("today", BAbsTime.NULL, BAbsTime.NULL);
  public static final BDynamicTimeRange YESTERDAY = new BDynamicTimeRange("yesterday", BAbsTime.NULL, BAbsTime.NULL);
  public static final BDynamicTimeRange LAST_24_HOURS = new BDynamicTimeRange("last24Hours", BAbsTime.NULL, BAbsTime.NULL);
  public static final BDynamicTimeRange LAST_7_DAYS = new BDynamicTimeRange("last7Days", BAbsTime.NULL, BAbsTime.NULL);

  public static BDynamicTimeRange makeFixed(BAbsTime start, BAbsTime end) { return new BDynamicTimeRange("fixed", start, end); }

  private BDynamicTimeRange(String kind, BAbsTime start, BAbsTime end)
  {
    this.kind = kind;
    this.start = start;
    this.end = end;
  }

  /** The start of a fixed range (null time for other ranges). */
  public BAbsTime getFixedStartTime() { return start; }

  /** The start of the range at a time; the null time for no start. */
  public BAbsTime getStartTime(BAbsTime now) { return getStartTime(now, now.getTimeZone()); }

  public BAbsTime getStartTime(BAbsTime now, BTimeZone tz)
  {
    BAbsTime midnight = BAbsTime.make(now.getYear(), now.getMonth(), now.getDay(), 0, 0, 0, 0, tz);
    switch (kind)
    {
      case "today": return midnight;
      case "yesterday": return midnight.prevDay();
      case "last24Hours": return now.subtract(BRelTime.DAY);
      case "last7Days": return now.subtract(BRelTime.makeDays(7));
      case "fixed": return start;
      default: return BAbsTime.NULL;
    }
  }

  /** The end of the range at a time; the null time for no end. */
  public BAbsTime getEndTime(BAbsTime now) { return getEndTime(now, now.getTimeZone()); }

  public BAbsTime getEndTime(BAbsTime now, BTimeZone tz)
  {
    BAbsTime midnight = BAbsTime.make(now.getYear(), now.getMonth(), now.getDay(), 0, 0, 0, 0, tz);
    switch (kind)
    {
      case "today": return midnight.nextDay();
      case "yesterday": return midnight;
      case "last24Hours": case "last7Days": return now;
      case "fixed": return end;
      default: return BAbsTime.NULL;
    }
  }

  public String encodeToString()
  {
    return kind.equals("fixed") ? "fixed;" + start.encodeToString() + ";" + end.encodeToString() : kind;
  }

  public BObject decodeFromString(String s) throws IOException
  {
    s = s.trim();
    if (s.startsWith("fixed;"))
    {
      String[] p = s.split(";", -1);
      if (p.length != 3) throw new IOException("Invalid time range: " + s);
      return makeFixed((BAbsTime)BAbsTime.NULL.decodeFromString(p[1]), (BAbsTime)BAbsTime.NULL.decodeFromString(p[2]));
    }
    for (BDynamicTimeRange r : new BDynamicTimeRange[] { DEFAULT, TODAY, YESTERDAY, LAST_24_HOURS, LAST_7_DAYS })
      if (r.kind.equals(s)) return r;
    throw new IOException("Invalid time range: " + s);
  }

  public boolean equals(Object o) { return o instanceof BDynamicTimeRange && encodeToString().equals(((BDynamicTimeRange)o).encodeToString()); }
  public int hashCode() { return encodeToString().hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicTimeRange.class);

  private final String kind;
  private final BAbsTime start, end;
}
