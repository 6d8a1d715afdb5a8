// Stand-in for the host framework: IP address text checks.
package com.tridium.nre.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class IPAddressUtil
{
  public static boolean isIpv4Address(String s)
  {
    if (s == null) return false;
    String[] p = s.trim().split("\\.", -1);
    if (p.length != 4) return false;
    for (String x : p)
    {
      if (x.isEmpty() || x.length() > 3 || !x.chars().allMatch(Character::isDigit) || Integer.parseInt(x) > 255) return false;
    }
    return true;
  }

  /** A mask of contiguous one bits followed by zero bits. */
  public static boolean isIpv4SubnetMask(String s)
  {
    if (!isIpv4Address(s)) return false;
    long v = 0;
    for (String x : s.trim().split("\\.")) v = (v << 8) | Integer.parseInt(x);
    long inv = ~v & 0xffffffffL;
    return (inv & (inv + 1)) == 0;
  }

  /** Eight groups of up to four hex digits, or fewer with one "::". */
  public static boolean isIpv6AddressFormat(String s)
  {
    if (s == null) return false;
    s = s.trim();
    int pct = s.indexOf('%');
    if (pct >= 0) s = s.substring(0, pct);
    if (!s.matches("[0-9A-Fa-f:]+") || s.indexOf("::") != s.lastIndexOf("::") || s.contains(":::")) return false;
    String[] groups = s.split(":", -1);
    int nonEmpty = 0;
    for (String g : groups)
    {
      if (g.length() > 4) return false;
      if (!g.isEmpty()) nonEmpty++;
    }
    return s.contains("::") ? nonEmpty <= 7 : groups.length == 8 && nonEmpty == 8;
  }

  /** The address of numeric text (no name lookup). */
  public static InetAddress numericStringToInetAddress(String s) throws UnknownHostException
  {
    if (!isIpv4Address(s) && !isIpv6AddressFormat(s)) throw new UnknownHostException("Not a numeric address: " + s);
    return InetAddress.getByName(s.trim());
  }

  private IPAddressUtil() {}
}
