// Stand-in for the host framework: a calendar date (year, month, day).
package javax.baja.sys;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;

public final class BDate
  extends BSimple
  implements Comparable<Object>
{
  public static final BDate NULL = new BDate(null);
  public static final BDate DEFAULT = NULL;

  public static BDate make(int year, BMonth month, int day) { return new BDate(LocalDate.of(year, month.getOrdinal() + 1, day)); }
  public static BDate make(int year, int month, int day) { return new BDate(LocalDate.of(year, month + 1, day)); }
  public static BDate make(BAbsTime t) { return make(t.getYear(), t.getMonth(), t.getDay()); }

  private BDate(LocalDate d) { this.d = d; }

  public boolean isNull() { return d == null; }
  public int getYear() { return d.getYear(); }
  public BMonth getMonth() { return BMonth.make(d.getMonthValue() - 1); }
  public int getDay() { return d.getDayOfMonth(); }
  public BWeekday getWeekday() { return BWeekday.make(d.getDayOfWeek().getValue() % 7); }
  public BDate nextDay() { return new BDate(d.plusDays(1)); }
  public BDate prevDay() { return new BDate(d.minusDays(1)); }
  public boolean isBefore(BDate o) { return compareTo(o) < 0; }
  public boolean isAfter(BDate o) { return compareTo(o) > 0; }

  LocalDate local() { return d; }

  public int compareTo(Object o)
  {
    BDate x = (BDate)o;
    if (d == null || x.d == null) return d == null ? (x.d == null ? 0 : -1) : 1;
    return d.compareTo(x.d);
  }

  /** yyyy-mm-dd, or "null". */
  public String encodeToString() { return d == null ? "null" : d.toString(); }

  public BObject decodeFromString(String s) throws IOException
  {
    s = s.trim();
    if (s.equals("null") || s.isEmpty()) return NULL;
    try { return new BDate(LocalDate.parse(s)); }
    catch (DateTimeParseException e) { throw new IOException("Invalid date: " + s); }
  }

  public boolean equals(Object o) { return o instanceof BDate && java.util.Objects.equals(((BDate)o).d, d); }
  public int hashCode() { return java.util.Objects.hashCode(d); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDate.class);

  private final LocalDate d;
}
