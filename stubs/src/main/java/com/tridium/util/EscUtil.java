// Stand-in for the host framework: the host's escaping schemes.
package com.tridium.util;

import javax.baja.naming.SlotPath;

public final class EscUtil
{
  /** A way to escape text so that it is a legal name, and back. */
  public interface Escaper
  {
    String escape(String s);
    String unescape(String s);
  }

  /** Slot names: SlotPath's $xx escapes. */
  public static final Escaper slot = new Escaper()
  {
    public String escape(String s) { return SlotPath.escape(s); }
    public String unescape(String s) { return SlotPath.unescape(s); }
  };

  private EscUtil() {}
}
