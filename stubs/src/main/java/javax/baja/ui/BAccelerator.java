// Stand-in for the host framework: a keyboard shortcut such as "Ctrl+Shift+B".
package javax.baja.ui;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAccelerator
  extends BSimple
{
  public static BAccelerator make(String s) { return s == null || s.trim().isEmpty() ? NULL : new BAccelerator(s.trim()); }

  private BAccelerator(String s) { this.s = s; }

  public boolean isNull() { return s.isEmpty(); }

  public String encodeToString() { return s; }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BAccelerator && ((BAccelerator)o).s.equalsIgnoreCase(s); }
  public int hashCode() { return s.toLowerCase().hashCode(); }

  public static final BAccelerator NULL = new BAccelerator("");
  public static final BAccelerator DEFAULT = NULL;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAccelerator.class);

  private final String s;
}
