// Stand-in for the host framework: a piece of the content of an XML element (element or text).
package javax.baja.xml;

public abstract class XContent
{
  public XElem parent() { return parent; }

  public int line() { return line; }

  public abstract void write(XWriter out);

  XElem parent;
  int line;
}
