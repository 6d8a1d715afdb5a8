// Stand-in for the host framework: formats times by the pattern of the timeFormat facet
// (YYYY year, MM month, MMM month name, DD day, HH hour, hh hour of am/pm, mm minute, ss second,
// SSS millisecond, a am/pm, z zone); other letters stand for themselves.
package com.tridium.util;

import java.time.Instant;
import java.time.format.DateTimeFormatter;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;

public final class TimeFormat
{
  public static final String DEFAULT = "YYYY-MM-DD HH:mm:ss";

  public static String format(BAbsTime t, BFacets facets)
  {
    String pattern = facets == null ? DEFAULT : facets.gets("timeFormat", DEFAULT);
    return DateTimeFormatter.ofPattern(toJava(pattern))
      .format(Instant.ofEpochMilli(t.getMillis()).atZone(t.getTimeZone().getZoneId()));
  }

  /** The java.time pattern of a host pattern; letters without meaning are quoted. */
  static String toJava(String p)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < p.length(); )
    {
      char c = p.charAt(i);
      int n = 1;
      while (i + n < p.length() && p.charAt(i + n) == c) n++;
      String run = p.substring(i, i + n);
      switch (c)
      {
        case 'Y': sb.append(n <= 2 ? "yy" : "yyyy"); break;
        case 'D': sb.append(n == 1 ? "d" : "dd"); break;
        case 'M': case 'H': case 'h': case 'm': case 's': case 'S': case 'a': case 'z': sb.append(run); break;
        default:
          if (Character.isLetter(c)) sb.append('\'').append(run).append('\'');
          else sb.append(run.replace("'", "''"));
      }
      i += n;
    }
    return sb.toString();
  }

  private TimeFormat() {}
}
