// Stand-in for the host framework: writes a diagnostics (spy) page as HTML.
package javax.baja.spy;

import java.io.PrintWriter;
import java.io.Writer;

public class SpyWriter
  extends PrintWriter
{
  public SpyWriter(Writer out) { super(out); }

  public SpyWriter w(Object o) { print(o); return this; }
  public SpyWriter th(Object o) { print("<th>" + o + "</th>"); return this; }
  public SpyWriter td(Object o) { print("<td>" + o + "</td>"); return this; }
  public SpyWriter startTable(boolean border) { print(border ? "<table border='1'>\n" : "<table>\n"); return this; }
  public SpyWriter endTable() { print("</table>\n"); return this; }
  public SpyWriter prop(Object name, Object value) { print("<tr><td>" + name + "</td><td>" + value + "</td></tr>\n"); return this; }
  public SpyWriter trTitle(Object title, int span) { print("<tr><th colspan='" + span + "'>" + title + "</th></tr>\n"); return this; }

  /** A table of name/value rows, with a title row if given. */
  public SpyWriter startProps() { return startTable(true); }
  public SpyWriter startProps(String title) { startTable(true); return trTitle(title, 2); }
  public SpyWriter endProps() { return endTable(); }

  /** A row of cells. */
  public SpyWriter tr(Object... cells)
  {
    print("<tr>");
    for (Object c : cells) td(c);
    print("</tr>\n");
    return this;
  }
}
