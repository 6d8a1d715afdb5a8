// Stand-in for the host framework: how an area is filled: a solid colour, an image, or nothing.
package javax.baja.gx;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBrush
  extends BSimple
{
  public static BBrush makeSolid(BColor color) { return new BBrush(new Solid(color)); }
  public static BBrush makeImage(BImage image) { return new BBrush(new Image(image, 1)); }

  private BBrush(Paint paint) { this.paint = paint; }

  public Paint getPaint() { return paint; }
  public boolean isNull() { return paint == null; }

  public String encodeToString() { return paint == null ? "null" : paint.toString(); }
  public BObject decodeFromString(String s)
  {
    s = s.trim();
    if (s.equals("null")) return NULL;
    if (s.startsWith("image(") && s.endsWith(")")) return makeImage(BImage.make(s.substring(6, s.length() - 1)));
    return makeSolid(BColor.make(s));
  }
  public boolean equals(Object o) { return o instanceof BBrush && encodeToString().equals(((BBrush)o).encodeToString()); }
  public int hashCode() { return encodeToString().hashCode(); }

  /** What a brush paints with. */
  public interface Paint {}

  /** A single colour. */
  public static final class Solid
    implements Paint
  {
    public Solid(BColor color) { this.color = color; }
    public BColor getColor() { return color; }
    public String toString() { return color.encodeToString(); }
    private final BColor color;
  }

  /** An image; tile 1 draws it once. */
  public static final class Image
    implements Paint
  {
    public Image(BImage image, int tile) { this.image = image; this.tile = tile; }
    public BImage getImage() { return image; }
    public int getTile() { return tile; }
    public String toString() { return "image(" + image.encodeToString() + ")"; }
    private final BImage image;
    private final int tile;
  }

  public static final BBrush NULL = new BBrush(null);
  public static final BBrush DEFAULT = makeSolid(BColor.black);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBrush.class);

  private final Paint paint;
}
