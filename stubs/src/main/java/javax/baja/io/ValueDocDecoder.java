// Stand-in for the host framework: reads the XML that ValueDocEncoder writes back into a value tree.
package javax.baja.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ValueDocDecoder
  implements AutoCloseable
{
  public ValueDocDecoder(InputStream in) { this.in = in; }

  /** Reads the document's root value. */
  public BValue decodeDocument() throws IOException
  {
    Element root;
    try
    {
      root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
    }
    catch (Exception e)
    {
      throw new IOException("Invalid value document: " + e.getMessage(), e);
    }
    return decode(root, null);
  }

  public BValue decode() throws IOException { return decodeDocument(); }

  public void close() throws IOException { in.close(); }

  /** Reads a value from text written by ValueDocEncoder.encodeToString. */
  public static BValue decodeFromString(String xml) throws IOException
  {
    return new ValueDocDecoder(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).decodeDocument();
  }

  /** Decodes an element; into the existing value when the slot already holds one of its type. */
  private BValue decode(Element e, BValue existing) throws IOException
  {
    String t = e.getAttribute("t");
    BValue v = existing;
    if (!t.isEmpty() && (existing == null || !existing.getType().toString().equals(t)))
      v = (BValue)Sys.getType(t).getInstance();
    if (v == null) throw new IOException("No type for <p n=\"" + e.getAttribute("n") + "\">");
    if (e.hasAttribute("v")) v = (BValue)((BSimple)v).decodeFromString(e.getAttribute("v"));
    if (v instanceof BComponent && e.hasAttribute("h")) ((BComponent)v).setHandle(e.getAttribute("h"));
    if (v instanceof BComplex)
    {
      BComplex c = (BComplex)v;
      for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      {
        if (!(n instanceof Element)) continue;
        Element child = (Element)n;
        String name = child.getAttribute("n");
        Property p = c.getProperty(name);
        if (p != null && !p.isDynamic())
        {
          BValue cur = c.get(p);
          BValue nv = decode(child, cur);
          if (nv != cur) c.set(p, nv);
          if (child.hasAttribute("f")) c.setFlags(p, Integer.parseInt(child.getAttribute("f"), 16));
        }
        else if (c instanceof BComponent)
        {
          int flags = child.hasAttribute("f") ? Integer.parseInt(child.getAttribute("f"), 16) : 0;
          ((BComponent)c).add(name, decode(child, null), flags);
        }
        else throw new IOException("No slot " + name + " on " + c.getType());
      }
    }
    return v;
  }

  private final InputStream in;
}
