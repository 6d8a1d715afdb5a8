// Stand-in for the host framework: byte arrays to and from text (hex bytes, dotted decimal).
package com.tridium.lonworks.util;

public final class LonByteArrayUtil
{
  private LonByteArrayUtil() {}

  /** Two hex digits a byte, separated by spaces: "cd c6 d8 99". */
  public static String toString(byte[] b) { return toString(b, 16, ' ', b.length, 0, true); }

  /**
   * len bytes from offset, each unsigned in the radix, separated by sep; pad gives each byte the
   * full width of its largest value (2 hex digits, 3 decimal ones).
   */
  public static String toString(byte[] b, int radix, char sep, int len, int offset, boolean pad)
  {
    int width = Integer.toString(255, radix).length();
    StringBuilder s = new StringBuilder();
    for (int i = offset; i < offset + len && i < b.length; i++)
    {
      if (i > offset) s.append(sep);
      String v = Integer.toString(b[i] & 0xff, radix);
      for (int n = v.length(); pad && n < width; n++) s.append('0');
      s.append(v);
    }
    return s.toString();
  }

  /** len bytes from hex text, with or without spaces between the bytes. */
  public static byte[] getBytes(String s, int len)
  {
    s = s.trim();
    return s.indexOf(' ') >= 0 ? getBytes(s, " ", len, 16) : getBytes(s.replaceAll("(..)(?!$)", "$1 "), " ", len, 16);
  }

  /** len bytes from text fields separated by sep, each a number in the radix. */
  public static byte[] getBytes(String s, String sep, int len, int radix)
  {
    String[] f = s.trim().split(java.util.regex.Pattern.quote(sep) + "+");
    if (f.length != len) throw new IllegalArgumentException("Expected " + len + " bytes: " + s);
    byte[] b = new byte[len];
    for (int i = 0; i < len; i++)
    {
      int v = Integer.parseInt(f[i].trim(), radix);
      if (v < 0 || v > 255) throw new IllegalArgumentException("Not a byte: " + f[i]);
      b[i] = (byte)v;
    }
    return b;
  }
}
