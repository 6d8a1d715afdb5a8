// Stand-in for the host framework: a set of permissions, as a bit mask and as text: "r", "w", "i"
// for operator read, write, invoke and "R", "W", "I" for the admin ones.
package javax.baja.security;

import java.io.IOException;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPermissions
  extends BSimple
{
  public static final int OPERATOR_READ = 0x01;
  public static final int OPERATOR_WRITE = 0x02;
  public static final int OPERATOR_INVOKE = 0x04;
  public static final int ADMIN_READ = 0x10;
  public static final int ADMIN_WRITE = 0x20;
  public static final int ADMIN_INVOKE = 0x40;
  private static final int ALL = 0x77;

  public static final BPermissions none = new BPermissions(0);
  public static final BPermissions operatorRead = new BPermissions(OPERATOR_READ);
  public static final BPermissions all = new BPermissions(ALL);

  public static BPermissions make(int mask)
  {
    mask &= ALL;
    if (mask == 0) return none;
    if (mask == ALL) return all;
    return new BPermissions(mask);
  }

  public static BPermissions make(String s)
  {
    int mask = 0;
    for (int i = 0; i < s.length(); i++)
    {
      int at = CHARS.indexOf(s.charAt(i));
      if (at >= 0) mask |= BITS[at];
    }
    return make(mask);
  }

  private BPermissions(int mask) { this.mask = mask; }

  public int getMask() { return mask; }

  public boolean has(int bits) { return (mask & bits) == bits; }
  public boolean hasOperatorRead() { return has(OPERATOR_READ); }
  public boolean hasOperatorWrite() { return has(OPERATOR_WRITE); }
  public boolean hasOperatorInvoke() { return has(OPERATOR_INVOKE); }
  public boolean hasAdminRead() { return has(ADMIN_READ); }
  public boolean hasAdminWrite() { return has(ADMIN_WRITE); }
  public boolean hasAdminInvoke() { return has(ADMIN_INVOKE); }
  public boolean includes(BPermissions p) { return has(p.mask); }

  public BPermissions or(BPermissions p) { return make(mask | p.mask); }
  public BPermissions and(BPermissions p) { return make(mask & p.mask); }

  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < BITS.length; i++) if ((mask & BITS[i]) != 0) sb.append(CHARS.charAt(i));
    return sb.toString();
  }

  public BObject decodeFromString(String s) throws IOException { return make(s); }

  public boolean equals(Object o) { return o instanceof BPermissions && ((BPermissions)o).mask == mask; }
  public int hashCode() { return mask; }

  public static final BPermissions DEFAULT = none;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPermissions.class);

  private static final String CHARS = "rwiRWI";
  private static final int[] BITS = { OPERATOR_READ, OPERATOR_WRITE, OPERATOR_INVOKE, ADMIN_READ, ADMIN_WRITE, ADMIN_INVOKE };
  private final int mask;
}
