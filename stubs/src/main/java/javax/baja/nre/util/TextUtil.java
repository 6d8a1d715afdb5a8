// Stand-in for the host framework: text helpers.
package javax.baja.nre.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TextUtil
{
  /** Replaces every occurrence of from (taken literally) with to. */
  public static String replace(String s, String from, String to)
  {
    if (s == null || from == null || from.isEmpty()) return s;
    return s.replace(from, to == null ? "" : to);
  }

  /** Replaces every occurrence of from (taken literally) with to in the buffer. */
  public static void replace(StringBuffer buf, String from, String to)
  {
    String s = replace(buf.toString(), from, to);
    buf.setLength(0);
    buf.append(s);
  }

  /** The pieces between the separators; empty pieces are kept. */
  public static String[] split(String s, char sep)
  {
    List<String> list = new ArrayList<>();
    int start = 0;
    for (int i = 0; i < s.length(); i++)
    {
      if (s.charAt(i) != sep) continue;
      list.add(s.substring(start, i));
      start = i + 1;
    }
    list.add(s.substring(start));
    return list.toArray(new String[0]);
  }

  public static String[] splitAndTrim(String s, char sep)
  {
    String[] a = split(s, sep);
    for (int i = 0; i < a.length; i++) a[i] = a[i].trim();
    return a;
  }

  /** "fooBarBaz" or "foo_bar" as "Foo Bar Baz" / "Foo Bar". */
  public static String toFriendly(String s)
  {
    if (s == null || s.isEmpty()) return s;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '_') { if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') sb.append(' '); continue; }
      if (i == 0) { sb.append(Character.toUpperCase(c)); continue; }
      char prev = s.charAt(i - 1);
      if (Character.isUpperCase(c) && (Character.isLowerCase(prev) || Character.isDigit(prev)) && sb.charAt(sb.length() - 1) != ' ') sb.append(' ');
      sb.append(sb.length() > 0 && sb.charAt(sb.length() - 1) == ' ' ? Character.toUpperCase(c) : c);
    }
    return sb.toString();
  }

  /** "Foo Bar Baz" as "fooBarBaz". */
  public static String fromFriendly(String s)
  {
    if (s == null || s.isEmpty()) return s;
    StringBuilder sb = new StringBuilder();
    boolean up = false;
    for (char c : s.toCharArray())
    {
      if (c == ' ') { up = true; continue; }
      sb.append(sb.length() == 0 ? Character.toLowerCase(c) : up ? Character.toUpperCase(c) : c);
      up = false;
    }
    return sb.toString();
  }

  public static String capitalize(String s) { return s == null || s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1); }


  public static String toLowerCase(String s) { return s == null ? null : s.toLowerCase(Locale.ENGLISH); }

  public static String toUpperCase(String s) { return s == null ? null : s.toUpperCase(Locale.ENGLISH); }

  public static String trimRight(String s)
  {
    int end = s.length();
    while (end > 0 && Character.isWhitespace(s.charAt(end - 1))) end--;
    return s.substring(0, end);
  }

  /** The text followed by spaces up to the width. */
  public static String padRight(String s, int width)
  {
    StringBuilder sb = new StringBuilder(s);
    while (sb.length() < width) sb.append(' ');
    return sb.toString();
  }

  /** Two lower case hex digits of the low byte. */
  public static String byteToHexString(int b)
  {
    String h = Integer.toHexString(b & 0xff);
    return h.length() == 1 ? "0" + h : h;
  }

  public static String intToHexString(int i) { return Integer.toHexString(i); }

  private TextUtil() {}
}
