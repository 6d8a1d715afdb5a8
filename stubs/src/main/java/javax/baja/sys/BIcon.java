// Stand-in for the host framework: an icon, known by the ord of its image.
package javax.baja.sys;

import javax.baja.naming.BOrd;

public final class BIcon
  extends BSimple
{
  public static BIcon make(String ord) { return new BIcon(BOrd.make(ord)); }

  public static BIcon make(BOrd ord) { return new BIcon(ord); }

  /** One of the host's standard icons. */
  public static BIcon std(String name) { return make("module://icons/x16/" + name); }

  private BIcon(BOrd ord) { this.ord = ord; }

  public String encodeToString() { return ord.toString(); }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BIcon && ((BIcon)o).ord.equals(ord); }
  public int hashCode() { return ord.hashCode(); }

  public static final BIcon DEFAULT = std("object.png");
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIcon.class);

  private final BOrd ord;
}
