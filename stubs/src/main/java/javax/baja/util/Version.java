// Stand-in for the host framework: a dotted version number such as "4.9.1"; parts compare as numbers.
package javax.baja.util;

import java.util.Arrays;

public class Version
  implements Comparable<Version>
{
  public static final Version ZERO = new Version("0");
  public static final Version NULL = ZERO;

  public Version(String s)
  {
    String[] p = s.trim().split("\\.");
    parts = new int[p.length];
    for (int i = 0; i < p.length; i++)
    {
      String d = p[i].replaceAll("[^0-9].*$", "");
      parts[i] = d.isEmpty() ? 0 : Integer.parseInt(d);
    }
  }

  public int size() { return parts.length; }
  public int get(int i) { return i < parts.length ? parts[i] : 0; }
  public int getMajor() { return get(0); }
  public boolean isNull() { return compareTo(ZERO) == 0; }

  public int compareTo(Version v)
  {
    for (int i = 0; i < Math.max(parts.length, v.parts.length); i++)
    {
      int c = Integer.compare(get(i), v.get(i));
      if (c != 0) return c;
    }
    return 0;
  }

  public int compareTo(String v) { return compareTo(new Version(v)); }
  public boolean isBefore(Version v) { return compareTo(v) < 0; }
  public boolean isAfter(Version v) { return compareTo(v) > 0; }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (int p : parts) sb.append(sb.length() == 0 ? "" : ".").append(p);
    return sb.toString();
  }

  public boolean equals(Object o) { return o instanceof Version && compareTo((Version)o) == 0; }
  public int hashCode() { return Arrays.hashCode(Arrays.copyOf(parts, 4)); }

  private final int[] parts;
}
