// Stand-in for the host framework: an icon, known by the ords of its images (a base image and the
// badges drawn over it).
package javax.baja.sys;

import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;

public final class BIcon
  extends BSimple
{
  public static BIcon make(String ord) { return new BIcon(BOrdList.make(BOrd.make(ord))); }

  public static BIcon make(BOrd ord) { return new BIcon(BOrdList.make(ord)); }

  public static BIcon make(BOrdList ords) { return new BIcon(ords); }

  /** The base icon with the badge's images drawn over it. */
  public static BIcon make(BIcon base, BIcon badge)
  {
    BOrdList list = base.ords;
    for (BOrd o : badge.ords.toArray()) list = BOrdList.add(list, o);
    return new BIcon(list);
  }

  /** One of the host's standard icons. */
  public static BIcon std(String name) { return make("module://icons/x16/" + name); }

  private BIcon(BOrdList ords) { this.ords = ords; }

  public BOrdList getOrdList() { return ords; }

  /** The ords, one per line (a single ord as it is). */
  public String encodeToString() { return ords.encodeToString(); }
  public BObject decodeFromString(String s) { return make((BOrdList)BOrdList.NULL.decodeFromString(s)); }
  public boolean equals(Object o) { return o instanceof BIcon && ((BIcon)o).ords.equals(ords); }
  public int hashCode() { return ords.hashCode(); }

  public static final BIcon DEFAULT = std("object.png");
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIcon.class);

  private final BOrdList ords;
}
