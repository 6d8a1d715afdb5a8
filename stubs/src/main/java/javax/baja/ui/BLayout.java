// Stand-in for the host framework: where a widget sits in its parent: "x,y,width,height", or
// "fill" to fill the parent.
package javax.baja.ui;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLayout
  extends BSimple
{
  public static BLayout make(String s) { return s == null || s.trim().equals("fill") ? FILL : new BLayout(s.trim()); }
  public static BLayout make(double x, double y, double w, double h) { return new BLayout(x + "," + y + "," + w + "," + h); }

  private BLayout(String s) { this.s = s; }

  public boolean isFill() { return s.equals("fill"); }

  public String encodeToString() { return s; }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BLayout && ((BLayout)o).s.equals(s); }
  public int hashCode() { return s.hashCode(); }

  public static final BLayout FILL = new BLayout("fill");
  public static final BLayout DEFAULT = FILL;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLayout.class);

  private final String s;
}
