// Stand-in for the host framework: a path of slot names, and the escaping of names.
package javax.baja.naming;

public class SlotPath
{
  public SlotPath(String body) { this.body = body; }

  public String getBody() { return body; }

  public boolean isAbsolute() { return body.startsWith("/"); }

  public String toString() { return "slot:" + body; }

  public boolean equals(Object o) { return o instanceof SlotPath && ((SlotPath)o).body.equals(body); }
  public int hashCode() { return body.hashCode(); }

  /** Letters, digits and '_' stay; any other character becomes $xx (or $uxxxx) in hex. */
  public static String escape(String s)
  {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (isPlain(c) && !(i == 0 && Character.isDigit(c))) sb.append(c);
      else if (c < 0x100) sb.append('$').append(String.format("%02x", (int)c));
      else sb.append("$u").append(String.format("%04x", (int)c));
    }
    return sb.toString();
  }

  public static String unescape(String s)
  {
    if (s == null || s.indexOf('$') < 0) return s;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      try
      {
        if (c == '$' && i + 6 <= s.length() && s.charAt(i + 1) == 'u')
        {
          sb.append((char)Integer.parseInt(s.substring(i + 2, i + 6), 16));
          i += 5;
          continue;
        }
        if (c == '$' && i + 3 <= s.length())
        {
          sb.append((char)Integer.parseInt(s.substring(i + 1, i + 3), 16));
          i += 2;
          continue;
        }
      }
      catch (NumberFormatException e) { /* not an escape: keep the '$' */ }
      sb.append(c);
    }
    return sb.toString();
  }

  public static boolean isValidName(String s)
  {
    if (s == null || s.isEmpty()) return false;
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '$') continue;
      if (!isPlain(c) || (i == 0 && Character.isDigit(c))) return false;
    }
    return true;
  }

  private static boolean isPlain(char c) { return c < 0x80 && (Character.isLetterOrDigit(c) || c == '_'); }

  private final String body;
}
