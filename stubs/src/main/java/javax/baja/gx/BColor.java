// Stand-in for the host framework: a colour, kept as its ARGB value.
package javax.baja.gx;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BColor
  extends BSimple
{
  public static BColor make(int argb) { return new BColor(argb); }
  public static BColor make(int r, int g, int b) { return make(r, g, b, 255); }
  public static BColor make(int r, int g, int b, int a) { return new BColor(((a & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff)); }

  /** "#rrggbb", "#aarrggbb" or "null". */
  public static BColor make(String s)
  {
    s = s.trim();
    if (s.equals("null")) return NULL;
    if (s.startsWith("#")) s = s.substring(1);
    long v = Long.parseLong(s, 16);
    return make(s.length() > 6 ? (int)v : (int)v | 0xff000000);
  }

  private BColor(int argb) { this.argb = argb; }

  public int getRed() { return (argb >> 16) & 0xff; }
  public int getGreen() { return (argb >> 8) & 0xff; }
  public int getBlue() { return argb & 0xff; }
  public int getAlpha() { return (argb >>> 24) & 0xff; }
  public int getArgb() { return argb; }
  public int getRgb() { return argb & 0xffffff; }
  public boolean isNull() { return this == NULL; }

  public BBrush toBrush() { return BBrush.makeSolid(this); }

  public String encodeToString()
  {
    if (isNull()) return "null";
    return getAlpha() == 255 ? String.format("#%06x", getRgb()) : String.format("#%08x", argb);
  }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BColor && ((BColor)o).argb == argb && ((BColor)o).isNull() == isNull(); }
  public int hashCode() { return argb; }

  public static final BColor NULL = new BColor(0);
  public static final BColor black = make(0, 0, 0);
  public static final BColor white = make(255, 255, 255);
  public static final BColor red = make(255, 0, 0);
  public static final BColor green = make(0, 128, 0);
  public static final BColor blue = make(0, 0, 255);
  public static final BColor gray = make(128, 128, 128);
  public static final BColor lightGray = make(211, 211, 211);
  public static final BColor darkGray = make(169, 169, 169);
  public static final BColor lightSkyBlue = make(135, 206, 250);
  public static final BColor darkSlateBlue = make(72, 61, 139);
  public static final BColor DEFAULT = black;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BColor.class);

  private final int argb;
}
