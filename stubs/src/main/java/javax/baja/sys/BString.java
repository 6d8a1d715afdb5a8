// Stand-in for the host framework: a string simple.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public final class BString
  extends BSimple
  implements BIDataValue
{
  public static BString make(String s) { return s == null || s.isEmpty() ? DEFAULT : new BString(s); }

  private BString(String s) { this.s = s; }

  public String getString() { return s; }

  public String encodeToString() { return s; }
  public BObject decodeFromString(String s) { return make(s); }
  public String toString() { return s; }
  public boolean equals(Object o) { return o instanceof BString && ((BString)o).s.equals(s); }
  public int hashCode() { return s.hashCode(); }

  public static final BString DEFAULT = new BString("");
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BString.class);

  private final String s;
}
