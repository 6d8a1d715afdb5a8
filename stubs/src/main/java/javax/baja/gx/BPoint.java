// Stand-in for the host framework: a point as a value: "x,y".
package javax.baja.gx;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPoint
  extends BSimple
{
  public static BPoint make(double x, double y) { return new BPoint(x, y); }
  public static BPoint make(IRectGeom r) { return new BPoint(r.x(), r.y()); }
  public static BPoint make(String s)
  {
    String[] p = s.trim().split("[\\s,]+");
    return make(Double.parseDouble(p[0]), Double.parseDouble(p[1]));
  }

  private BPoint(double x, double y) { this.x = x; this.y = y; }

  public double x() { return x; }
  public double y() { return y; }
  public double getX() { return x; }
  public double getY() { return y; }

  public String encodeToString() { return BInsets.num(x) + "," + BInsets.num(y); }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BPoint && ((BPoint)o).x == x && ((BPoint)o).y == y; }
  public int hashCode() { return Double.hashCode(x) * 31 + Double.hashCode(y); }

  public static final BPoint NULL = make(0, 0);
  public static final BPoint DEFAULT = NULL;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPoint.class);

  private final double x, y;
}
