package com.norderio.analytics.util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * String encodings of the analytics module.
 */
public final class Strings
{
  private Strings() {}

  /** A CSV row: values holding a comma, quote or line break are quoted, quotes doubled. */
  public static String encodeCsvRow(List<String> values)
  {
    StringBuilder sb = new StringBuilder();
    for (String v : values)
    {
      if (sb.length() > 0) sb.append(',');
      // For example, the values a,b and x give "a,b",x.
      if (v.indexOf(',') >= 0 || v.indexOf('"') >= 0 || v.indexOf('\n') >= 0) sb.append('"').append(v.replace("\"", "\"\"")).append('"');
      else sb.append(v);
    }
    return sb.toString();
  }

  /** The parameters of a query "key=value;key=value", in order (a key without '=' has an empty value). */
  public static Map<String, String> decodeQueryString(String query)
  {
    Map<String, String> ret = new LinkedHashMap<>();
    // For example, "a=1; b ;c=x=y" gives a=1, b empty and c=x=y, since only the first '=' splits.
    // A key given twice keeps its first place and its last value.
    for (String p : query.split(";"))
    {
      if (p.trim().isEmpty()) continue;
      int eq = p.indexOf('=');
      if (eq < 0) ret.put(p.trim(), "");
      else ret.put(p.substring(0, eq).trim(), p.substring(eq + 1).trim());
    }
    return ret;
  }
}
