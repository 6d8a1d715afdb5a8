// Stand-in for the host framework: the slot flag bits.
package javax.baja.sys;

public final class Flags
{
  public static final int READONLY = 0x0001;
  public static final int TRANSIENT = 0x0002;
  public static final int HIDDEN = 0x0004;
  public static final int SUMMARY = 0x0008;
  public static final int ASYNC = 0x0010;
  public static final int NO_RUN = 0x0020;
  public static final int DEFAULT_ON_CLONE = 0x0040;
  public static final int CONFIRM_REQUIRED = 0x0080;
  public static final int OPERATOR = 0x0100;
  public static final int EXECUTE_ON_CLIENT = 0x0200;
  public static final int NO_AUDIT = 0x0400;
  public static final int COMPOSITE = 0x0800;
  public static final int REMOVE_ON_CLONE = 0x1000;
  public static final int METADATA = 0x2000;
  public static final int LINK_TARGET = 0x4000;
  public static final int NON_CRITICAL = 0x8000;
  public static final int USER_DEFINED_1 = 0x10000;
  public static final int USER_DEFINED_2 = 0x20000;
  public static final int USER_DEFINED_3 = 0x40000;
  public static final int USER_DEFINED_4 = 0x80000;
  public static final int NO_SEARCH = 0x100000;

  public static boolean isReadonly(BComplex c, Slot s) { return (c.getFlags(s) & READONLY) != 0; }
  public static boolean isHidden(BComplex c, Slot s) { return (c.getFlags(s) & HIDDEN) != 0; }
  public static boolean isTransient(BComplex c, Slot s) { return (c.getFlags(s) & TRANSIENT) != 0; }
  public static boolean isUserDefined1(BComplex c, Slot s) { return (c.getFlags(s) & USER_DEFINED_1) != 0; }
  public static boolean isUserDefined2(BComplex c, Slot s) { return (c.getFlags(s) & USER_DEFINED_2) != 0; }

  /** Whether the slot has all the flag bits. */
  public static boolean has(BComplex c, Slot s, int bits) { return (c.getFlags(s) & bits) == bits; }

  /** Sets the flag bits on the slot. */
  public static void add(BComplex c, Slot s, Context cx, int bits) { c.setFlags(s, c.getFlags(s) | bits, cx); }

  /** Clears the flag bits on the slot. */
  public static void remove(BComplex c, Slot s, Context cx, int bits) { c.setFlags(s, c.getFlags(s) & ~bits, cx); }

  private static final String CODES = "rthsandcoxApRMLN1234S";

  /** One letter a flag (r readonly, t transient, h hidden, s summary, ...), in bit order. */
  public static String encodeToString(int flags)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < CODES.length(); i++) if ((flags & (1 << i)) != 0) sb.append(CODES.charAt(i));
    return sb.toString();
  }

  /** The flags of their letters (as encodeToString writes them), or of a hex number. */
  public static int decodeFromString(String s)
  {
    s = s.trim();
    if (s.startsWith("0x")) return Integer.parseInt(s.substring(2), 16);
    int flags = 0;
    for (char ch : s.toCharArray())
    {
      int i = CODES.indexOf(ch);
      if (i < 0) throw new IllegalArgumentException("Invalid flags: " + s);
      flags |= 1 << i;
    }
    return flags;
  }

  private Flags() {}
}
