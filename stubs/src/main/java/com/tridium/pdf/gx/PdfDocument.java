// Stand-in for the host framework: a PDF document being written (through the served OpenPDF
// library) with pages of a size in inches, and graphics that paint on its current page.
package com.tridium.pdf.gx;

import java.awt.Color;
import java.io.OutputStream;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.gx.Insets;
import javax.baja.gx.Size;

public class PdfDocument
  implements Graphics
{
  public static final double POINTS_PER_INCH = 72;
  public static final double MARGIN = 36;

  public PdfDocument(OutputStream out, double widthInches, double heightInches)
  {
    size = new Size(widthInches * POINTS_PER_INCH, heightInches * POINTS_PER_INCH);
    document = new Document(new Rectangle((float)size.width, (float)size.height), (float)MARGIN, (float)MARGIN, (float)MARGIN, (float)MARGIN);
    writer = PdfWriter.getInstance(document, out);
    document.open();
    cb = writer.getDirectContent();
  }

  /** The page size in points. */
  public Size getPageSize() { return new Size(size.width, size.height); }
  public Insets getMargins() { return new Insets(MARGIN, MARGIN, MARGIN, MARGIN); }

  public Document getDocument() { return document; }
  public PdfWriter getWriter() { return writer; }

  public void newPage() { document.newPage(); }
  public void close() { document.close(); }

////////////////////////////////////////////////////////////////
// Graphics: x, y from the top left of the page, in points
////////////////////////////////////////////////////////////////

  public void setBrush(BBrush brush)
  {
    if (brush != null && brush.getPaint() instanceof BBrush.Solid) setBrush(((BBrush.Solid)brush.getPaint()).getColor());
  }
  public void setBrush(BColor c)
  {
    Color col = new Color(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
    cb.setColorFill(col);
    cb.setColorStroke(col);
  }
  public void setFont(BFont font) { this.font = font == null || font.isNull() ? BFont.DEFAULT : font; }
  public BFont getFont() { return font; }

  public void drawString(String s, double x, double y)
  {
    cb.beginText();
    cb.setFontAndSize(font.base(), (float)font.getSize());
    cb.setTextMatrix((float)(tx + x), (float)(size.height - (ty + y)));
    cb.showText(s == null ? "" : s);
    cb.endText();
  }

  public void drawImage(BImage image, double x, double y) { drawImage(image, x, y, image.getWidth(), image.getHeight()); }
  public void drawImage(BImage image, double x, double y, double w, double h)
  {
    java.awt.image.BufferedImage b = image == null ? null : image.load();
    if (b == null) return;
    try
    {
      com.lowagie.text.Image i = com.lowagie.text.Image.getInstance(b, null);
      cb.addImage(i, (float)w, 0, 0, (float)h, (float)(tx + x), (float)(size.height - (ty + y + h)));
    }
    catch (Exception e) { /* an image that cannot be read is left out */ }
  }

  public void fillRect(double x, double y, double w, double h)
  {
    cb.rectangle((float)(tx + x), (float)(size.height - (ty + y + h)), (float)w, (float)h);
    cb.fill();
  }
  public void strokeRect(double x, double y, double w, double h)
  {
    cb.rectangle((float)(tx + x), (float)(size.height - (ty + y + h)), (float)w, (float)h);
    cb.stroke();
  }
  public void strokeLine(double x1, double y1, double x2, double y2)
  {
    cb.moveTo((float)(tx + x1), (float)(size.height - (ty + y1)));
    cb.lineTo((float)(tx + x2), (float)(size.height - (ty + y2)));
    cb.stroke();
  }
  public void translate(double x, double y) { tx += x; ty += y; }
  public void push() { stack.push(new double[] { tx, ty }); cb.saveState(); }
  public void pop()
  {
    if (stack.isEmpty()) return;
    double[] t = stack.pop();
    tx = t[0];
    ty = t[1];
    cb.restoreState();
  }
  public void dispose() {}

  private final Size size;
  private final Document document;
  private final PdfWriter writer;
  private final PdfContentByte cb;
  private BFont font = BFont.DEFAULT;
  private double tx, ty;
  private final java.util.ArrayDeque<double[]> stack = new java.util.ArrayDeque<>();
}
