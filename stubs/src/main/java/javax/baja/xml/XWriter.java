// Stand-in for the host framework: a writer of XML text (UTF-8) with escaping helpers.
package javax.baja.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class XWriter
  extends PrintWriter
{
  public XWriter(Writer out) { super(out); }

  public XWriter(OutputStream out) { super(new OutputStreamWriter(out, StandardCharsets.UTF_8)); }

  public XWriter(File file) throws IOException { this(new FileOutputStream(file)); }

  public XWriter w(Object o) { print(o); return this; }
  public XWriter w(String s) { print(s); return this; }
  public XWriter w(char c) { print(c); return this; }
  public XWriter w(int i) { print(i); return this; }
  public XWriter w(long l) { print(l); return this; }
  public XWriter w(double d) { print(d); return this; }
  public XWriter w(boolean b) { print(b); return this; }

  /** Two spaces per level. */
  public XWriter indent(int level)
  {
    for (int i = 0; i < level; i++) print("  ");
    return this;
  }


  public XWriter prolog() { print("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"); return this; }

  /** Writes the text with the XML special characters escaped (and newlines too, in an attribute). */
  public XWriter safe(String s) { return safe(s, true); }

  public XWriter safe(String s, boolean escapeWhitespace) { print(safeToString(s, escapeWhitespace)); return this; }

  public XWriter safe(Object o) { return safe(String.valueOf(o), true); }

  public static String safeToString(String s, boolean escapeWhitespace)
  {
    if (s == null) return "null";
    StringBuilder sb = new StringBuilder(s.length());
    for (char c : s.toCharArray())
    {
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#x27;"); break;
        case '\n': sb.append(escapeWhitespace ? "&#x0a;" : "\n"); break;
        case '\r': sb.append(escapeWhitespace ? "&#x0d;" : "\r"); break;
        case '\t': sb.append(escapeWhitespace ? "&#x09;" : "\t"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
