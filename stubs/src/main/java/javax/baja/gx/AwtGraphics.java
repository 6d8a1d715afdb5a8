// Stand-in for the host framework: graphics that paint onto an in-memory image through Java 2D.
package javax.baja.gx;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;

class AwtGraphics
  implements Graphics
{
  AwtGraphics(BufferedImage image) { g = image.createGraphics(); }

  public void setBrush(BBrush brush)
  {
    if (brush != null && brush.getPaint() instanceof BBrush.Solid) setBrush(((BBrush.Solid)brush.getPaint()).getColor());
  }
  public void setBrush(BColor c) { g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha())); }
  public void setFont(BFont font)
  {
    this.font = font;
    g.setFont(new Font(font.getName(), (font.isBold() ? Font.BOLD : 0) | (font.isItalic() ? Font.ITALIC : 0), (int)Math.round(font.getSize())));
  }
  public BFont getFont() { return font; }

  /** Text needs the machine's fonts; without them nothing is drawn. */
  public void drawString(String s, double x, double y)
  {
    try { g.drawString(s, (float)x, (float)y); }
    catch (Throwable e) { /* no fonts on this machine */ }
  }

  public void drawImage(BImage image, double x, double y)
  {
    BufferedImage b = image == null ? null : image.load();
    if (b != null) g.drawImage(b, (int)x, (int)y, null);
  }
  public void drawImage(BImage image, double x, double y, double w, double h)
  {
    BufferedImage b = image == null ? null : image.load();
    if (b != null) g.drawImage(b, (int)x, (int)y, (int)w, (int)h, null);
  }
  public void fillRect(double x, double y, double w, double h) { g.fill(new java.awt.geom.Rectangle2D.Double(x, y, w, h)); }
  public void strokeRect(double x, double y, double w, double h) { g.draw(new java.awt.geom.Rectangle2D.Double(x, y, w, h)); }
  public void strokeLine(double x1, double y1, double x2, double y2) { g.draw(new java.awt.geom.Line2D.Double(x1, y1, x2, y2)); }
  public void translate(double x, double y) { g.translate(x, y); }
  public void push() { stack.push(g.getTransform()); }
  public void pop() { if (!stack.isEmpty()) g.setTransform(stack.pop()); }
  public void dispose() { g.dispose(); }

  private final Graphics2D g;
  private final Deque<AffineTransform> stack = new ArrayDeque<>();
  private BFont font = BFont.DEFAULT;
}
