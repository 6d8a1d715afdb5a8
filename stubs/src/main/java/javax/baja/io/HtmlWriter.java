// Stand-in for the host framework: writes HTML text.
package javax.baja.io;

import java.io.OutputStream;
import java.io.Writer;

import javax.baja.xml.XWriter;

public class HtmlWriter
  extends XWriter
{
  public HtmlWriter(Writer out) { super(out); }

  public HtmlWriter(OutputStream out) { super(out); }
}
