package javax.bajax.analytics.time;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.norderio.analytics.time.TimeBinding;

/**
 * The intervals of analytic trends; none leaves the records as they are.
 */
@NiagaraType
@NiagaraEnum(range = { @Range("none"), @Range("minute"), @Range("fiveMinutes"), @Range("fifteenMinutes"),
    @Range("thirtyMinutes"), @Range("hour"), @Range("day"), @Range("week"), @Range("month"), @Range("year") })
public final class BInterval
  extends BFrozenEnum
  implements Interval
{
  // The ordinals follow the range order in the annotation; BAnalyticTimeRange's UNITS passes these
  // constants to make(int).
  public static final int NONE = 0;
  public static final int MINUTE = 1;
  public static final int FIVE_MINUTES = 2;
  public static final int FIFTEEN_MINUTES = 3;
  public static final int THIRTY_MINUTES = 4;
  public static final int HOUR = 5;
  public static final int DAY = 6;
  public static final int WEEK = 7;
  public static final int MONTH = 8;
  public static final int YEAR = 9;

  public static final BInterval none = new BInterval(NONE);
  public static final BInterval minute = new BInterval(MINUTE);
  public static final BInterval fiveMinutes = new BInterval(FIVE_MINUTES);
  public static final BInterval fifteenMinutes = new BInterval(FIFTEEN_MINUTES);
  public static final BInterval thirtyMinutes = new BInterval(THIRTY_MINUTES);
  public static final BInterval hour = new BInterval(HOUR);
  public static final BInterval day = new BInterval(DAY);
  public static final BInterval week = new BInterval(WEEK);
  public static final BInterval month = new BInterval(MONTH);
  public static final BInterval year = new BInterval(YEAR);

  public static final BInterval DEFAULT = none;

  public static BInterval make(int ordinal) { return (BInterval)none.getRange().get(ordinal, false); }

  public static BInterval make(String tag) { return (BInterval)none.getRange().get(tag); }

  private BInterval(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInterval.class);

  public long align(long time)
  {
    switch (getOrdinal())
    {
      case NONE: return time;
      case DAY: return TimeBinding.alignDay(time);
      // Goes back from the day's start by getDayOfWeek days of 86,400,000 ms each, to the day for
      // which getDayOfWeek is 0.
      case WEEK: return TimeBinding.alignDay(time) - TimeBinding.getDayOfWeek(time) * 86_400_000L;
      case MONTH: return TimeBinding.zoned(time).toLocalDate().withDayOfMonth(1).atStartOfDay(TimeBinding.zone()).toInstant().toEpochMilli();
      case YEAR: return TimeBinding.zoned(time).toLocalDate().withDayOfYear(1).atStartOfDay(TimeBinding.zone()).toInstant().toEpochMilli();
      // MINUTE to THIRTY_MINUTES and HOUR: multiples of the length counted from the day's start;
      // fifteen minutes aligns 10:20 to 10:15.
      default:
        long day = TimeBinding.alignDay(time);
        long len = fixedMillis();
        return day + (time - day) / len * len;
    }
  }

  /** For none, the end of time: a trend without interval has no next row time. */
  public long next(long time)
  {
    switch (getOrdinal())
    {
      // An end that no time reaches, so a loop over next stops after one row.
      case NONE: return Long.MAX_VALUE;
      case DAY: return TimeBinding.addDays(1, time);
      case WEEK: return TimeBinding.addWeeks(1, time);
      case MONTH: return TimeBinding.addMonths(1, time);
      case YEAR: return TimeBinding.addYears(1, time);
      default: return time + fixedMillis();
    }
  }

  /** The number of interval rows from start to end; 0 for none. */
  public int count(long start, long end)
  {
    // Counting starts from the aligned start, so a partial first interval counts: hours from 10:30
    // to 12:00 give 10:00 and 11:00, so 2.
    if (getOrdinal() == NONE || end <= start) return 0;
    int n = 0;
    // One step per row, so the cost grows with the number of rows.
    for (long t = align(start); t < end; t = next(t)) n++;
    return n;
  }

  private long fixedMillis()
  {
    switch (getOrdinal())
    {
      case MINUTE: return 60_000L;
      case FIVE_MINUTES: return 300_000L;
      case FIFTEEN_MINUTES: return 900_000L;
      case THIRTY_MINUTES: return 1_800_000L;
      // HOUR takes the default.
      default: return 3_600_000L;
    }
  }
}
