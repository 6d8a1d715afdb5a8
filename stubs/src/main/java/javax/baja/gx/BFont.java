// Stand-in for the host framework: a font: name, size and style (plain, bold, italic); text
// widths come from the standard PDF font metrics of the served PDF library.
package javax.baja.gx;

import com.lowagie.text.pdf.BaseFont;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFont
  extends BSimple
{
  public static final int PLAIN = 0;
  public static final int BOLD = 1;
  public static final int ITALIC = 2;

  public static BFont make(String name, double size, int style) { return new BFont(name, size, style); }
  public static BFont make(String name, double size) { return new BFont(name, size, PLAIN); }
  public static BFont make(BFont base, double size) { return new BFont(base.name, size, base.style); }

  /** "[bold] [italic] 12pt Name", the encoded form. */
  public static BFont make(String s)
  {
    s = s.trim();
    if (s.equals("null") || s.isEmpty()) return NULL;
    int style = PLAIN;
    double size = 12;
    StringBuilder name = new StringBuilder();
    for (String w : s.split("\\s+"))
    {
      if (w.equalsIgnoreCase("bold")) style |= BOLD;
      else if (w.equalsIgnoreCase("italic")) style |= ITALIC;
      else if (w.matches("[0-9.]+(pt|px)?")) size = Double.parseDouble(w.replaceAll("[a-z]", ""));
      else name.append(name.length() == 0 ? "" : " ").append(w);
    }
    return new BFont(name.length() == 0 ? "SansSerif" : name.toString(), size, style);
  }

  private BFont(String name, double size, int style)
  {
    this.name = name;
    this.size = size;
    this.style = style;
  }

  public String getName() { return name; }
  public double getSize() { return size; }
  public int getStyle() { return style; }
  public boolean isBold() { return (style & BOLD) != 0; }
  public boolean isItalic() { return (style & ITALIC) != 0; }
  public boolean isNull() { return this == NULL; }

  /** The width of a text in this font, in points. */
  public double width(String s) { return base().getWidthPoint(s == null ? "" : s, (float)size); }
  public double getAscent() { return base().getFontDescriptor(BaseFont.ASCENT, (float)size); }
  public double getDescent() { return -base().getFontDescriptor(BaseFont.DESCENT, (float)size); }
  public double getHeight() { return getAscent() + getDescent(); }

  /** The standard PDF font of this font's family and style. */
  public BaseFont base()
  {
    String n = name.toLowerCase();
    String f = n.contains("mono") || n.contains("courier") ? "Courier" : n.contains("serif") && !n.contains("sans") || n.contains("times") ? "Times" : "Helvetica";
    String suffix = isBold() && isItalic() ? "-BoldOblique" : isBold() ? "-Bold" : isItalic() ? "-Oblique" : "";
    if (f.equals("Times")) f = suffix.isEmpty() ? "Times-Roman" : "Times" + suffix.replace("Oblique", "Italic");
    else f = f + suffix;
    try { return BaseFont.createFont(f, BaseFont.WINANSI, false); }
    catch (Exception e) { throw new IllegalStateException(e); }
  }

  public String encodeToString()
  {
    if (isNull()) return "null";
    return (isBold() ? "bold " : "") + (isItalic() ? "italic " : "") + (size == Math.rint(size) ? String.valueOf((long)size) : String.valueOf(size)) + "pt " + name;
  }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BFont && encodeToString().equals(((BFont)o).encodeToString()); }
  public int hashCode() { return encodeToString().hashCode(); }

  public static final BFont NULL = new BFont("", 0, PLAIN);
  public static final BFont DEFAULT = make("SansSerif", 12, PLAIN);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFont.class);

  private final String name;
  private final double size;
  private final int style;
}
