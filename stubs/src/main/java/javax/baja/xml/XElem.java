// Stand-in for the host framework: an XML element with its attributes (in order) and content.
package javax.baja.xml;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class XElem
  extends XContent
{
  public XElem(String name) { this.name = name; }

  public XElem(String prefix, String name) { this(prefix == null || prefix.isEmpty() ? name : prefix + ":" + name); }

  /** The local name (without a prefix). */
  public String name() { int c = name.indexOf(':'); return c < 0 ? name : name.substring(c + 1); }
  public String prefix() { int c = name.indexOf(':'); return c < 0 ? "" : name.substring(0, c); }
  public XElem setName(String n) { name = n; return this; }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  public int attrSize() { return attrNames.size(); }
  public String attrName(int i) { return attrNames.get(i); }
  public String attrValue(int i) { return attrValues.get(i); }
  public boolean has(String n) { return attrNames.contains(n); }

  /** The attribute; an XException if it is missing. */
  public String get(String n)
  {
    int i = attrNames.indexOf(n);
    if (i < 0) throw new XException("Missing attribute '" + n + "' on <" + name + ">", this);
    return attrValues.get(i);
  }

  public String get(String n, String def)
  {
    int i = attrNames.indexOf(n);
    return i < 0 ? def : attrValues.get(i);
  }

  public int geti(String n) { return parse(n, () -> Integer.parseInt(get(n).trim())); }
  public int geti(String n, int def) { return has(n) ? geti(n) : def; }
  public long getl(String n) { return parse(n, () -> Long.parseLong(get(n).trim())); }
  public long getl(String n, long def) { return has(n) ? getl(n) : def; }
  public double getd(String n) { return parse(n, () -> Double.parseDouble(get(n).trim())); }
  public double getd(String n, double def) { return has(n) ? getd(n) : def; }

  public boolean getb(String n)
  {
    String v = get(n).trim();
    if (v.equals("true")) return true;
    if (v.equals("false")) return false;
    throw new XException("Invalid boolean '" + v + "' for " + n, this);
  }

  public boolean getb(String n, boolean def) { return has(n) ? getb(n) : def; }

  private <T> T parse(String n, java.util.function.Supplier<T> f)
  {
    try { return f.get(); }
    catch (NumberFormatException e) { throw new XException("Invalid number for " + n + ": " + get(n), this); }
  }

  public XElem addAttr(String n, String v)
  {
    attrNames.add(n);
    attrValues.add(v == null ? "" : v);
    return this;
  }

  /** Sets an attribute, adding it when missing. */
  public XElem setAttr(String n, String v)
  {
    int i = attrNames.indexOf(n);
    if (i < 0) return addAttr(n, v);
    attrValues.set(i, v == null ? "" : v);
    return this;
  }

////////////////////////////////////////////////////////////////
// Content
////////////////////////////////////////////////////////////////

  public int contentSize() { return content.size(); }
  public XContent content(int i) { return content.get(i); }
  public XContent[] contents() { return content.toArray(new XContent[0]); }

  /** The index of the content in this element, or -1. */
  public int contentIndex(XContent c) { return content.indexOf(c); }

  public XElem addContent(XContent c)
  {
    c.parent = this;
    content.add(c);
    return this;
  }

  public XElem addContent(int i, XContent c)
  {
    c.parent = this;
    content.add(i, c);
    return this;
  }

  public XElem addText(String text) { return addContent(new XText(text)); }

  public void removeContent(XContent c)
  {
    if (content.remove(c)) c.parent = null;
  }

  public void removeContent(int i) { content.remove(i).parent = null; }


  /** The child elements. */
  public XElem[] elems()
  {
    List<XElem> list = new ArrayList<>();
    for (XContent c : content) if (c instanceof XElem) list.add((XElem)c);
    return list.toArray(new XElem[0]);
  }

  /** The child elements of the name. */
  public XElem[] elems(String n)
  {
    List<XElem> list = new ArrayList<>();
    for (XContent c : content) if (c instanceof XElem && ((XElem)c).matches(n)) list.add((XElem)c);
    return list.toArray(new XElem[0]);
  }

  /** The first child element of the name, or null. */
  public XElem elem(String n)
  {
    for (XContent c : content) if (c instanceof XElem && ((XElem)c).matches(n)) return (XElem)c;
    return null;
  }

  /** The child element at the index (among the child elements). */
  public XElem elem(int index) { return elems()[index]; }

  /** The first child element, or null. */
  public XElem elem()
  {
    for (XContent c : content) if (c instanceof XElem) return (XElem)c;
    return null;
  }

  private boolean matches(String n) { return name.equals(n) || name().equals(n); }

  /** The first text content, or null. */
  public XText text()
  {
    for (XContent c : content) if (c instanceof XText) return (XText)c;
    return null;
  }

  /** Replaces the content with one text. */
  public XElem setText(String s)
  {
    content.clear();
    return addText(s);
  }

  /** All the text directly in this element, or "". */
  public String string()
  {
    StringBuilder sb = new StringBuilder();
    for (XContent c : content) if (c instanceof XText) sb.append(((XText)c).string());
    return sb.toString();
  }

  public XElem copy()
  {
    XElem e = new XElem(name);
    e.line = line;
    e.attrNames.addAll(attrNames);
    e.attrValues.addAll(attrValues);
    for (XContent c : content) e.addContent(c instanceof XElem ? ((XElem)c).copy() : ((XText)c).copy());
    return e;
  }

////////////////////////////////////////////////////////////////
// Writing
////////////////////////////////////////////////////////////////

  public void write(XWriter out) { write(out, 0); }

  /** Writes the element, its child elements indented one step further each. */
  public void write(XWriter out, int indent)
  {
    out.indent(indent).w('<').w(name);
    for (int i = 0; i < attrNames.size(); i++) out.w(' ').w(attrNames.get(i)).w("=\"").safe(attrValues.get(i), true).w('"');
    if (content.isEmpty())
    {
      out.w("/>\n");
      return;
    }
    boolean elemsOnly = text() == null;
    out.w('>');
    if (elemsOnly) out.w('\n');
    for (XContent c : content)
    {
      if (c instanceof XElem) ((XElem)c).write(out, elemsOnly ? indent + 1 : 0);
      else c.write(out);
    }
    if (elemsOnly) out.indent(indent);
    out.w("</").w(name).w(">\n");
  }

  /** Writes the element as a document to the file. */
  public void write(java.io.File f) throws java.io.IOException
  {
    try (XWriter out = new XWriter(f)) { writeDocument(out); }
  }

  public void writeDocument(XWriter out)
  {
    out.prolog();
    write(out, 0);
    out.flush();
  }

  public String dump() { return toString(); }

  public String toString()
  {
    StringWriter sw = new StringWriter();
    XWriter out = new XWriter(sw);
    write(out, 0);
    out.flush();
    return sw.toString();
  }

  private String name;
  private final List<String> attrNames = new ArrayList<>();
  private final List<String> attrValues = new ArrayList<>();
  private final List<XContent> content = new ArrayList<>();
}
