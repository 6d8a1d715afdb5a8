// Stand-in for the host framework: an image, known by the ord of its file (loaded from the file
// when its pixels or size are asked for), or a buffer of pixels made in memory.
package javax.baja.gx;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BImage
  extends BSimple
{
  public static BImage make(String ord) { return ord == null || ord.isEmpty() || ord.equals("null") ? NULL : new BImage(BOrd.make(ord)); }
  public static BImage make(BOrd ord) { return ord == null || ord.isNull() ? NULL : new BImage(ord); }
  public static BImage make(BIcon icon) { return icon == null ? NULL : make(icon.encodeToString()); }

  /** A blank image of a size, in memory. */
  public static BImage make(int width, int height)
  {
    BImage i = new BImage(BOrd.NULL);
    i.pixels = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
    return i;
  }

  private BImage(BOrd ord) { this.ord = ord; }

  public BOrd getOrd() { return ord; }
  public boolean isNull() { return ord.isNull() && pixels == null; }

  public double getWidth() { BufferedImage b = load(); return b == null ? 0 : b.getWidth(); }
  public double getHeight() { BufferedImage b = load(); return b == null ? 0 : b.getHeight(); }
  public Size getSize() { return new Size(getWidth(), getHeight()); }
  public boolean isLoaded() { return pixels != null; }

  /** Sets the pixels (ARGB, row by row) of an in-memory image. */
  public void setPixels(int[] argb)
  {
    BufferedImage b = load();
    if (b != null) b.setRGB(0, 0, b.getWidth(), b.getHeight(), argb, 0, b.getWidth());
  }

  /** Graphics that paint onto this image's pixels. */
  public Graphics getGraphics()
  {
    BufferedImage b = load();
    if (b == null) throw new IllegalStateException("no pixels: " + ord);
    return new AwtGraphics(b);
  }

  /** Frees the pixels (an image from a file reads them again when asked). */
  public synchronized void dispose() { if (!ord.isNull()) pixels = null; }

  /** The same image, as shown under the mouse. */
  public BImage getHighlightedImage() { return this; }

  public BOrdList getOrdList() { return BOrdList.make(ord); }

  public int[] getPixels()
  {
    BufferedImage b = load();
    return b == null ? new int[0] : b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth());
  }

  /** The pixels, read from the image's file the first time. */
  public synchronized BufferedImage load()
  {
    if (pixels != null || ord.isNull() || failed) return pixels;
    try
    {
      BObject f = ord.get();
      if (f instanceof BIFile)
        try (InputStream in = ((BIFile)f).getInputStream()) { pixels = javax.imageio.ImageIO.read(in); }
    }
    catch (Exception e) { failed = true; }
    return pixels;
  }

  public String encodeToString() { return ord.toString(); }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o == this || (o instanceof BImage && pixels == null && ((BImage)o).pixels == null && ((BImage)o).ord.equals(ord)); }
  public int hashCode() { return ord.hashCode(); }

  public static final BImage NULL = new BImage(BOrd.NULL);
  public static final BImage DEFAULT = NULL;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImage.class);

  private final BOrd ord;
  private BufferedImage pixels;
  private boolean failed;
}
