// Stand-in for the host framework: reads the XML that ValueDocEncoder writes back into a value tree;
// a zipped document (a station file) is read from its first entry. A stream of several values is
// read with next() and decode().
package javax.baja.io;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;
import java.util.zip.ZipInputStream;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ValueDocDecoder
  implements AutoCloseable
{
  /** Maps the type specs of a document to types (such as those of an older version). */
  public interface ITypeResolver
  {
    Type resolveType(String typeSpec);
  }

  public ValueDocDecoder(InputStream in) { this.in = in; }

  public ValueDocDecoder(java.io.File f) throws IOException { this(new java.io.FileInputStream(f)); }

  public ValueDocDecoder(javax.baja.file.BIFile f) throws IOException { this(f.getInputStream()); }

  public void setTypeResolver(ITypeResolver resolver) { this.resolver = resolver; }
  /** With a log, a slot the type no longer has (one without a type) is logged and left out. */
  public void setLog(Logger log) { this.log = log; }

  /** Reads the document's root value. */
  public BValue decodeDocument() throws IOException
  {
    Element root;
    try
    {
      root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(unzipped(in)).getDocumentElement();
    }
    catch (Exception e)
    {
      throw new IOException("Invalid value document: " + e.getMessage(), e);
    }
    return decode(root, null);
  }

  /** The input, or the first entry of a zip. */
  private static InputStream unzipped(InputStream in) throws IOException
  {
    BufferedInputStream b = new BufferedInputStream(in);
    b.mark(4);
    int p = b.read(), k = b.read();
    b.reset();
    if (p != 'P' || k != 'K') return b;
    ZipInputStream zip = new ZipInputStream(b);
    if (zip.getNextEntry() == null) throw new IOException("Empty zip");
    return zip;
  }

  /**
   * Moves to the next value of a stream of values; -1 at the end of the stream. After a value
   * (not -1), decode() reads it.
   */
  public int next() throws IOException
  {
    try
    {
      if (reader == null)
      {
        InputStream wrapped = new SequenceInputStream(java.util.Collections.enumeration(java.util.List.of(
          new ByteArrayInputStream("<values>".getBytes(StandardCharsets.UTF_8)), stripDeclarations(in),
          new ByteArrayInputStream("</values>".getBytes(StandardCharsets.UTF_8)))));
        reader = XMLInputFactory.newInstance().createXMLStreamReader(wrapped, "UTF-8");
        reader.nextTag();
      }
      while (reader.hasNext())
      {
        int e = reader.next();
        if (e == XMLStreamConstants.START_ELEMENT) return e;
        if (e == XMLStreamConstants.END_ELEMENT || e == XMLStreamConstants.END_DOCUMENT) return -1;
      }
      return -1;
    }
    catch (XMLStreamException e)
    {
      throw new IOException("Invalid value stream: " + e.getMessage(), e);
    }
  }

  /** After next(), the value it moved to; else the whole document. */
  public BValue decode() throws IOException
  {
    if (reader == null || !reader.isStartElement()) return decodeDocument();
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      return decode(read(doc), null);
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException("Invalid value stream: " + e.getMessage(), e);
    }
  }

  /** The element the reader is at, read whole into the document. */
  private Element read(Document doc) throws XMLStreamException
  {
    Element e = doc.createElement(reader.getLocalName());
    for (int i = 0; i < reader.getAttributeCount(); i++) e.setAttribute(reader.getAttributeLocalName(i), reader.getAttributeValue(i));
    while (true)
    {
      int ev = reader.next();
      if (ev == XMLStreamConstants.START_ELEMENT) e.appendChild(read(doc));
      else if (ev == XMLStreamConstants.END_ELEMENT) return e;
    }
  }

  /** The stream without "<?xml ...?>" declarations, which may not stand inside a wrapping element. */
  private static InputStream stripDeclarations(InputStream in)
  {
    return new java.io.FilterInputStream(new java.io.PushbackInputStream(in, 64))
    {
      public int read() throws IOException
      {
        java.io.PushbackInputStream p = (java.io.PushbackInputStream)this.in;
        int c = p.read();
        if (c != '<') return c;
        int q = p.read();
        if (q != '?') { if (q >= 0) p.unread(q); return c; }
        for (int prev = 0, x; (x = p.read()) >= 0; prev = x) if (prev == '?' && x == '>') return read();
        return -1;
      }

      public int read(byte[] b, int off, int len) throws IOException
      {
        if (len == 0) return 0;
        int c = read();
        if (c < 0) return -1;
        b[off] = (byte)c;
        return 1;
      }
    };
  }

  public void close() throws IOException
  {
    if (reader != null)
    {
      try { reader.close(); }
      catch (XMLStreamException ignore) {}
    }
    in.close();
  }

  /** Reads a value from text written by ValueDocEncoder.encodeToString. */
  public static BValue decodeFromString(String xml) throws IOException
  {
    return new ValueDocDecoder(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).decodeDocument();
  }

  private Type type(String spec)
  {
    if (resolver != null)
    {
      Type t = resolver.resolveType(spec);
      if (t != null) return t;
    }
    return Sys.getType(spec);
  }

  /** Decodes an element; into the existing value when the slot already holds one of its type. */
  private BValue decode(Element e, BValue existing) throws IOException
  {
    String t = e.getAttribute("t");
    BValue v = existing;
    if (!t.isEmpty() && (existing == null || !existing.getType().toString().equals(t)))
      v = (BValue)type(t).getInstance();
    if (v == null) throw new IOException("No type for <p n=\"" + e.getAttribute("n") + "\">");
    if (e.hasAttribute("v")) v = (BValue)((BSimple)v).decodeFromString(e.getAttribute("v"));
    if (v instanceof BComponent && e.hasAttribute("h")) ((BComponent)v).setHandle(e.getAttribute("h"));
    if (v instanceof BComplex)
    {
      BComplex c = (BComplex)v;
      for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      {
        if (!(n instanceof Element) || !((Element)n).getTagName().equals("p")) continue;
        Element child = (Element)n;
        String name = child.getAttribute("n");
        Property p = c.getProperty(name);
        int flags = child.hasAttribute("f") ? flags(child.getAttribute("f")) : 0;
        if (p != null)    // a frozen slot, or a dynamic one the component's constructor already added
        {
          BValue cur = c.get(p);
          BValue nv = decode(child, cur);
          if (nv != cur) c.set(p, nv);
          if (child.hasAttribute("f")) c.setFlags(p, flags);
        }
        else if (c instanceof BComponent && (child.hasAttribute("t") || log == null)) ((BComponent)c).add(name, decode(child, null), flags);
        else if (log != null) log.warning("No slot " + name + " on " + c.getType());
        else throw new IOException("No slot " + name + " on " + c.getType());
      }
    }
    return v;
  }

  /** Flags in hex, or in their letters (javax.baja.sys.Flags) as older station files keep them. */
  private static int flags(String f)
  {
    try { return Integer.parseInt(f, 16); }
    catch (NumberFormatException e) { return javax.baja.sys.Flags.decodeFromString(f); }
  }

  private final InputStream in;
  private ITypeResolver resolver;
  private Logger log;
  private XMLStreamReader reader;
}
