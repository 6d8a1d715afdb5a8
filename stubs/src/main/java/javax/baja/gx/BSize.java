// Stand-in for the host framework: a size as a value: "width,height".
package javax.baja.gx;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSize
  extends BSimple
{
  public static BSize make(double width, double height) { return new BSize(width, height); }
  public static BSize make(Size s) { return new BSize(s.width, s.height); }
  public static BSize make(String s)
  {
    String[] p = s.trim().split("[\\s,]+");
    return make(Double.parseDouble(p[0]), Double.parseDouble(p[1]));
  }

  private BSize(double width, double height) { this.width = width; this.height = height; }

  public double width() { return width; }
  public double height() { return height; }
  public double getWidth() { return width; }
  public double getHeight() { return height; }
  public Size toSize() { return new Size(width, height); }

  public String encodeToString() { return BInsets.num(width) + "," + BInsets.num(height); }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BSize && ((BSize)o).width == width && ((BSize)o).height == height; }
  public int hashCode() { return Double.hashCode(width) * 31 + Double.hashCode(height); }

  public static final BSize NULL = make(0, 0);
  public static final BSize DEFAULT = NULL;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSize.class);

  private final double width, height;
}
