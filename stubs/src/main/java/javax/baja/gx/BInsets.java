// Stand-in for the host framework: margins as a value: "top right bottom left".
package javax.baja.gx;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BInsets
  extends BSimple
{
  public static BInsets make(double top, double right, double bottom, double left) { return new BInsets(top, right, bottom, left); }
  public static BInsets make(double all) { return new BInsets(all, all, all, all); }
  public static BInsets make(String s)
  {
    String[] p = s.trim().split("[\\s,]+");
    if (p.length == 1) return make(Double.parseDouble(p[0]));
    return make(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]));
  }

  private BInsets(double top, double right, double bottom, double left) { insets = new Insets(top, right, bottom, left); }

  public double top() { return insets.top; }
  public double right() { return insets.right; }
  public double bottom() { return insets.bottom; }
  public double left() { return insets.left; }
  public Insets toInsets() { return new Insets(insets.top, insets.right, insets.bottom, insets.left); }

  public String encodeToString() { return num(insets.top) + " " + num(insets.right) + " " + num(insets.bottom) + " " + num(insets.left); }
  static String num(double d) { return d == Math.rint(d) ? String.valueOf((long)d) : String.valueOf(d); }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BInsets && encodeToString().equals(((BInsets)o).encodeToString()); }
  public int hashCode() { return encodeToString().hashCode(); }

  public static final BInsets NULL = make(0);
  public static final BInsets DEFAULT = NULL;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInsets.class);

  private final Insets insets;
}
