// Stand-in for the host framework: the query of a "history:" ord: "/device/name", or "^name" or
// "@name" for a history of this station, then optionally "?period=today" (yesterday,
// last24Hours, last7Days, weekToDate, lastWeek, monthToDate, lastMonth, yearToDate, lastYear) or
// "?start=<time>;end=<time>" (ISO times).
package javax.baja.history;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.naming.OrdQuery;
import javax.baja.naming.SyntaxException;
import javax.baja.sys.BAbsTime;

public class HistoryQuery
  implements OrdQuery
{
  public HistoryQuery(String body)
  {
    this.body = body.trim();
    String path = this.body;
    int q = path.indexOf('?');
    if (q >= 0)
    {
      for (String p : path.substring(q + 1).split("[;&]"))
      {
        int eq = p.indexOf('=');
        if (eq > 0) params.put(p.substring(0, eq).trim(), p.substring(eq + 1).trim());
      }
      path = path.substring(0, q);
    }
    if (path.startsWith("^") || path.startsWith("@"))
    {
      deviceName = path.substring(0, 1);
      historyName = path.substring(1);
    }
    else if (path.startsWith("/") && path.indexOf('/', 1) > 0)
    {
      deviceName = path.substring(1, path.indexOf('/', 1));
      historyName = path.substring(path.indexOf('/', 1) + 1);
    }
    else
    {
      deviceName = "";
      historyName = path.startsWith("/") ? path.substring(1) : path;
    }
  }

  public String getScheme() { return "history"; }
  public String getBody() { return body; }
  public String getDeviceName() { return deviceName; }
  public String getHistoryName() { return historyName; }
  public String toString() { return "history:" + body; }

  /** True when the query names one history. */
  public boolean hasHistory() { return !historyName.isEmpty(); }

  /** True when the query names a time range. */
  public boolean hasRange() { return !params.isEmpty(); }

  /** The start and end of the range (null for open); end is excluded. */
  public BAbsTime[] getRange(BAbsTime now)
  {
    try
    {
      if (params.containsKey("start") || params.containsKey("end"))
        return new BAbsTime[] { time(params.get("start")), time(params.get("end")) };
    }
    catch (Exception e)
    {
      throw new SyntaxException("Invalid time in " + this);
    }
    BAbsTime today = BAbsTime.make(now.getYear(), now.getMonth(), now.getDay(), 0, 0, 0, 0);
    String period = params.getOrDefault("period", "");
    switch (period)
    {
      case "today": return new BAbsTime[] { today, today.nextDay() };
      case "yesterday": return new BAbsTime[] { today.prevDay(), today };
      case "last24Hours": return new BAbsTime[] { BAbsTime.make(now.getMillis() - 86_400_000L), now };
      case "last7Days": return new BAbsTime[] { BAbsTime.make(today.getMillis() - 6 * 86_400_000L), today.nextDay() };
      case "weekToDate": return new BAbsTime[] { weekStart(today), today.nextDay() };
      case "lastWeek": return new BAbsTime[] { BAbsTime.make(weekStart(today).getMillis() - 7 * 86_400_000L), weekStart(today) };
      case "monthToDate": return new BAbsTime[] { monthStart(today), today.nextDay() };
      case "lastMonth": return new BAbsTime[] { monthStart(today).prevMonth(), monthStart(today) };
      case "yearToDate": return new BAbsTime[] { BAbsTime.make(today.getYear(), 0, 1), today.nextDay() };
      case "lastYear": return new BAbsTime[] { BAbsTime.make(today.getYear() - 1, 0, 1), BAbsTime.make(today.getYear(), 0, 1) };
      default: throw new SyntaxException("Unknown period in " + this);
    }
  }

  private static BAbsTime weekStart(BAbsTime day) { return BAbsTime.make(day.getMillis() - day.getWeekday().getOrdinal() * 86_400_000L); }

  private static BAbsTime monthStart(BAbsTime day) { return BAbsTime.make(day.getYear(), day.getMonth().getOrdinal(), 1); }

  private static BAbsTime time(String s) throws Exception { return s == null ? null : (BAbsTime)BAbsTime.NULL.decodeFromString(s); }

  private final String body;
  private final String deviceName;
  private final String historyName;
  private final Map<String, String> params = new LinkedHashMap<>();
}
