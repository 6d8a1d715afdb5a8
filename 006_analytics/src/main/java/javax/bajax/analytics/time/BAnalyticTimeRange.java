package javax.bajax.analytics.time;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.norderio.analytics.time.TimeBinding;

/**
 * The time range of an analytic request, encoded as a period relative to now ("today",
 * "lastMonth", "current30days", "previous2weeks", "all", ...) or as fixed times
 * ("timeRange:start,end", each a BAbsTime encoding). Start is included, end excluded.
 */
@NiagaraType
public final class BAnalyticTimeRange
  extends BSimple
  implements TimeRange
{
  /**
   * A relative period: its times come from now at each call, not from the 0, 0 given here.
   */
  public static final BAnalyticTimeRange today = new BAnalyticTimeRange("today", 0, 0);
  public static final BAnalyticTimeRange DEFAULT = today;

  /** A range from its encoding; IllegalArgumentException for an unknown one. */
  public static BAnalyticTimeRange make(String encoding)
  {
    // The trimmed text is what a relative range keeps and encodes.
    String s = encoding.trim();
    if (s.equals("today")) return today;
    if (s.startsWith(FIXED))
    {
      int comma = s.indexOf(',');
      if (comma < 0) throw new IllegalArgumentException("Invalid time range: " + encoding);
      try
      {
        // The start is the text between the prefix and the first comma, the end all of the text
        // after it.
        long start = ((BAbsTime)BAbsTime.DEFAULT.decodeFromString(s.substring(FIXED.length(), comma))).getMillis();
        long end = ((BAbsTime)BAbsTime.DEFAULT.decodeFromString(s.substring(comma + 1))).getMillis();
        // A null period marks a fixed range throughout the class.
        return new BAnalyticTimeRange(null, start, end);
      }
      catch (IOException e)
      {
        throw new IllegalArgumentException("Invalid time range: " + encoding);
      }
    }
    BAnalyticTimeRange ret = new BAnalyticTimeRange(s, 0, 0);
    // compute throws IllegalArgumentException for an unknown name, so a bad encoding fails here
    // and not at a later getStart.
    ret.compute(TimeBinding.now());   // checks the name
    return ret;
  }

  public static BAnalyticTimeRange make(BAbsTime start, BAbsTime end) { return new BAnalyticTimeRange(null, start.getMillis(), end.getMillis()); }

  private BAnalyticTimeRange(String period, long start, long end)
  {
    this.period = period;
    this.start = start;
    this.end = end;
  }

  /**
   * Each call reads now again, so getStart and getEnd may be computed at different times.
   */
  public long getStart() { return period == null ? start : compute(TimeBinding.now())[0]; }

  public long getEnd() { return period == null ? end : compute(TimeBinding.now())[1]; }

  /** Start and end of the period at the time now. */
  private long[] compute(long now)
  {
    long day = TimeBinding.alignDay(now);
    long week = BInterval.week.align(now);
    long month = BInterval.month.align(now);
    long year = BInterval.year.align(now);
    switch (period)
    {
      case "today": return new long[] { day, TimeBinding.addDays(1, day) };
      case "yesterday": return new long[] { TimeBinding.addDays(-1, day), day };
      case "thisWeek": return new long[] { week, TimeBinding.addWeeks(1, week) };
      case "lastWeek": return new long[] { TimeBinding.addWeeks(-1, week), week };
      case "weekToDate": return new long[] { week, now };
      case "thisMonth": return new long[] { month, TimeBinding.addMonths(1, month) };
      case "lastMonth": return new long[] { TimeBinding.addMonths(-1, month), month };
      case "monthToDate": return new long[] { month, now };
      case "thisYear": return new long[] { year, TimeBinding.addYears(1, year) };
      case "lastYear": return new long[] { TimeBinding.addYears(-1, year), year };
      case "yearToDate": return new long[] { year, now };
      // "all" starts 1 ms after the epoch and ends now.
      case "all": return new long[] { 1L, now };
      default: break;
    }
    Matcher m = RELATIVE.matcher(period);
    if (!m.matches()) throw new IllegalArgumentException("Invalid time range: " + period);
    // A count too large for an int makes parseInt throw NumberFormatException, itself an
    // IllegalArgumentException.
    int n = Integer.parseInt(m.group(2));
    boolean current = m.group(1).equals("current");
    // "current" ends now; "previous" ends at the start of the current unit. previous2days runs
    // from two days before today's start to today's start; current30days from 30 days ago to now.
    long to = current ? now : BInterval.make(UNITS[unit(m.group(3))]).align(now);
    return new long[] { back(m.group(3), n, to), to };
  }

  private static int unit(String name)
  {
    for (int i = 0; i < UNIT_NAMES.length; i++) if (UNIT_NAMES[i].equals(name)) return i;
    throw new IllegalArgumentException(name);
  }

  private static long back(String unit, int n, long time)
  {
    switch (unit)
    {
      case "minutes": return TimeBinding.addMinutes(-n, time);
      case "hours": return TimeBinding.addHours(-n, time);
      case "days": return TimeBinding.addDays(-n, time);
      case "weeks": return TimeBinding.addWeeks(-n, time);
      case "months": return TimeBinding.addMonths(-n, time);
      // The pattern leaves only years here.
      default: return TimeBinding.addYears(-n, time);
    }
  }

  public String encodeToString()
  {
    // A relative range encodes as its name, so it stays relative once decoded.
    if (period != null) return period;
    return FIXED + BAbsTime.make(start).encodeToString() + ',' + BAbsTime.make(end).encodeToString();
  }

  /** The range of an encoding; IllegalArgumentException for an unknown one. */
  public BObject decodeFromString(String s) { return make(s); }

  public String toString(Context cx)
  {
    return (period == null ? "" : period + " ") + BAbsTime.make(getStart()).toDateTimeString(cx) + " - " + BAbsTime.make(getEnd()).toDateTimeString(cx);
  }

  /**
   * Equal by encoding: two ranges of the same period are equal whatever now is, and a fixed range
   * never equals a relative one.
   */
  public boolean equals(Object o) { return o instanceof BAnalyticTimeRange && ((BAnalyticTimeRange)o).encodeToString().equals(encodeToString()); }
  public int hashCode() { return encodeToString().hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAnalyticTimeRange.class);

  private static final String FIXED = "timeRange:";
  private static final Pattern RELATIVE = Pattern.compile("(current|previous)(\\d+)(minutes|hours|days|weeks|months|years)");
  private static final String[] UNIT_NAMES = { "minutes", "hours", "days", "weeks", "months", "years" };
  private static final int[] UNITS = { BInterval.MINUTE, BInterval.HOUR, BInterval.DAY, BInterval.WEEK, BInterval.MONTH, BInterval.YEAR };

  private final String period;
  private final long start;
  private final long end;
}
