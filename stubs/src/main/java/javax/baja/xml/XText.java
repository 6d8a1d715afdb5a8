// Stand-in for the host framework: the text content of an XML element.
package javax.baja.xml;

public class XText
  extends XContent
{
  public XText(String text) { this.text = text == null ? "" : text; }

  public String string() { return text; }
  public void setString(String s) { text = s == null ? "" : s; }
  public void append(String s) { text += s; }
  public XText copy() { return new XText(text); }

  public void write(XWriter out) { out.safe(text, false); }

  public String toString() { return text; }

  private String text;
}
