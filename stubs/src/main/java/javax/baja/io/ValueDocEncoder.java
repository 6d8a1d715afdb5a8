// Stand-in for the host framework: writes a value tree as plain XML, one <p> element per value:
// n = slot name, t = type spec (where the slot's default does not give it), v = a simple's
// string, h = a component's handle, f = slot flags in hex (dynamic slots, or changed frozen ones).
// Transient slots and frozen values equal to their defaults are left out.
package javax.baja.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;

public class ValueDocEncoder
  implements AutoCloseable
{
  public ValueDocEncoder(OutputStream out)
  {
    this.raw = out;
    this.out = new OutputStreamWriter(out, StandardCharsets.UTF_8);
  }

  /** Writes the document as the one entry (file.xml) of a zip, as station files are kept. */
  public void setZipped(boolean zipped) throws IOException
  {
    if (!zipped || zip != null) return;
    out.flush();
    zip = new ZipOutputStream(raw);
    zip.putNextEntry(new ZipEntry("file.xml"));
    out = new OutputStreamWriter(zip, StandardCharsets.UTF_8);
  }

  /** Starts an element of one's own; attr adds its attributes, end closes it. */
  public void start(String elem) throws IOException
  {
    if (open) out.write(">\n");
    out.write("<" + elem);
    open = true;
  }

  public void attr(String name, String value) throws IOException
  {
    StringBuilder sb = new StringBuilder();
    attr(sb, name, value == null ? "" : value);
    out.write(sb.toString());
  }

  public void attr(String name, int value) throws IOException { attr(name, String.valueOf(value)); }

  public void end(String elem) throws IOException
  {
    out.write(open ? "/>\n" : "</" + elem + ">\n");
    open = false;
  }

  /** Writes the XML declaration and the value. */
  public void encodeDocument(BValue value) throws IOException
  {
    out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    encode(value);
  }

  public void encode(BValue value) throws IOException
  {
    write(null, value, null, -1, 0);
    out.flush();
  }

  public void flush() throws IOException { out.flush(); }

  public void close() throws IOException
  {
    out.flush();
    if (zip != null)
    {
      zip.closeEntry();
      zip.finish();
    }
    out.close();
  }

  /** Returns the text of a value as the encoder writes it. */
  public static String encodeToString(BValue value) throws IOException
  {
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    new ValueDocEncoder(bytes).encode(value);
    return bytes.toString(StandardCharsets.UTF_8);
  }

  /**
   * Writes a value; def is what the slot would hold were it not saved (null for a dynamic slot or
   * the root); flags are written when not negative. A complex's slots are compared with def's, or
   * with a new instance's.
   */
  private void write(String name, BValue v, BValue def, int flags, int indent) throws IOException
  {
    StringBuilder attrs = new StringBuilder();
    if (name != null) attr(attrs, "n", name);
    if (def == null || def.getType() != v.getType()) attr(attrs, "t", v.getType().toString());
    if (v instanceof BComponent && ((BComponent)v).getHandle() != null) attr(attrs, "h", ((BComponent)v).getHandle().toString());
    if (flags >= 0) attr(attrs, "f", Integer.toHexString(flags));
    if (v instanceof BSimple) attr(attrs, "v", ((BSimple)v).encodeToString());
    Writer saved = out;
    java.io.StringWriter body = new java.io.StringWriter();
    if (v instanceof BComplex)
    {
      BComplex c = (BComplex)v;
      BComplex base = def != null && def.getType() == v.getType() ? (BComplex)def : baseline(c);
      out = body;
      for (Property p : c.getPropertiesArray())
      {
        int f = c.getFlags(p);
        BValue pv = c.get(p);
        if ((f & Flags.TRANSIENT) != 0 || pv == null) continue;
        if (p.isDynamic()) write(p.getName(), pv, null, f == 0 ? -1 : f, indent + 1);
        else
        {
          BValue pd = base.get(p);
          int fd = base.getFlags(p);
          if (f != fd || pd == null || !pd.equivalent(pv) || pv instanceof BComponent)
            write(p.getName(), pv, pd, f != fd ? f : -1, indent + 1);
        }
      }
      out = saved;
    }
    String pad = "  ".repeat(indent);
    if (body.getBuffer().length() == 0) out.write(pad + "<p" + attrs + "/>\n");
    else out.write(pad + "<p" + attrs + ">\n" + body + pad + "</p>\n");
  }

  /** A new instance of the value's type: what a decoder starts from. */
  private BComplex baseline(BComplex c)
  {
    return baselines.computeIfAbsent(c.getType(), t -> (BComplex)t.getInstance());
  }

  private static void attr(StringBuilder sb, String name, String value)
  {
    sb.append(' ').append(name).append("=\"");
    for (char c : value.toCharArray())
    {
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\n': sb.append("&#10;"); break;
        case '\r': sb.append("&#13;"); break;
        case '\t': sb.append("&#9;"); break;
        default: sb.append(c);
      }
    }
    sb.append('"');
  }

  private Writer out;
  private final OutputStream raw;
  private ZipOutputStream zip;
  private boolean open;
  private final java.util.Map<javax.baja.sys.Type, BComplex> baselines = new java.util.HashMap<>();
}
