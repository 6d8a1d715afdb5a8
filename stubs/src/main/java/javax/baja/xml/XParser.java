// Stand-in for the host framework: parses an XML document into XElem trees, keeping the line of
// each element.
package javax.baja.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class XParser
{
  public static XParser make(InputStream in) { return new XParser(new InputSource(in), in); }

  public static XParser make(Reader in) { return new XParser(new InputSource(in), in); }

  public static XParser make(File f) throws IOException { return make(new FileInputStream(f)); }

  public static XParser make(String xml) { return make(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))); }

  private XParser(InputSource src, AutoCloseable closeable)
  {
    this.src = src;
    this.closeable = closeable;
  }

  /** Parses the whole document and closes the input; the root element. */
  public XElem parse() throws XException { return parse(true); }

  public XElem parse(boolean close) throws XException
  {
    Handler h = new Handler();
    h.stopAtRootEnd = !close;    // the input stays open (a socket): nothing after the root is waited for
    try
    {
      SAXParserFactory f = SAXParserFactory.newInstance();
      f.setNamespaceAware(false);
      InputSource in = src;
      if (!close && src.getByteStream() != null)    // the parser closes what it reads: the input is kept open
        in = new InputSource(new java.io.FilterInputStream(src.getByteStream()) { public void close() {} });
      f.newSAXParser().parse(in, h);
      return h.root;
    }
    catch (RootEnd e)
    {
      return h.root;
    }
    catch (SAXParseException e)
    {
      throw new XException(e.getMessage(), e.getLineNumber());
    }
    catch (Exception e)
    {
      throw new XException(e.toString(), e);
    }
    finally
    {
      if (close) close();
    }
  }

////////////////////////////////////////////////////////////////
// Pull parsing
////////////////////////////////////////////////////////////////

  public static final int EOF = -1;
  public static final int ELEM_START = 1;
  public static final int ELEM_END = 2;
  public static final int TEXT = 3;

  /** Moves to the next element start, text or element end; EOF at the end of the document. */
  public int next() throws XException
  {
    // This stub parses the whole document on the first call to next() and then replays the tokens,
    // so nothing is returned before the input ends. Niagara's XParser instead reads the input as
    // it goes.
    if (tokens == null)
    {
      tokens = new java.util.ArrayList<>();
      XElem root = parse(true);
      if (root != null) flatten(root, 1);
    }
    pos++;
    return pos < tokens.size() ? tokens.get(pos).type : EOF;
  }

  /** The element of the current token (for text, the element that holds it). */
  public XElem elem() { return pos >= 0 && pos < tokens.size() ? tokens.get(pos).elem : null; }

  /** The text of a text token, else null. */
  public XText text() { return pos >= 0 && pos < tokens.size() ? tokens.get(pos).text : null; }

  /** The depth of the current element: 1 for the root. */
  public int depth() { return pos >= 0 && pos < tokens.size() ? tokens.get(pos).depth : 0; }

  public int type() { return pos >= 0 && pos < tokens.size() ? tokens.get(pos).type : EOF; }

  private void flatten(XElem e, int depth)
  {
    tokens.add(new Token(ELEM_START, e, null, depth));
    for (XContent c : e.contents())
    {
      if (c instanceof XElem) flatten((XElem)c, depth + 1);
      else tokens.add(new Token(TEXT, e, (XText)c, depth));
    }
    tokens.add(new Token(ELEM_END, e, null, depth));
  }

  private static final class Token
  {
    Token(int type, XElem elem, XText text, int depth)
    {
      this.type = type;
      this.elem = elem;
      this.text = text;
      this.depth = depth;
    }

    final int type;
    final XElem elem;
    final XText text;
    final int depth;
  }

  private java.util.List<Token> tokens;
  private int pos = -1;

  public void close()
  {
    try { closeable.close(); }
    catch (Exception ignore) {}
  }

  private static class Handler
    extends DefaultHandler
  {
    public void setDocumentLocator(Locator l) { locator = l; }

    public void startElement(String uri, String local, String qname, Attributes attrs)
    {
      XElem e = new XElem(qname);
      e.line = locator == null ? 0 : locator.getLineNumber();
      for (int i = 0; i < attrs.getLength(); i++) e.addAttr(attrs.getQName(i), attrs.getValue(i));
      if (stack.isEmpty()) root = e;
      else stack.peek().addContent(e);
      stack.push(e);
    }

    public void endElement(String uri, String local, String qname)
      throws RootEnd
    {
      stack.pop();
      if (stopAtRootEnd && stack.isEmpty())
      {
        endDocument();
        throw new RootEnd();
      }
    }

    public void characters(char[] ch, int start, int len)
    {
      XElem e = stack.peek();
      if (e == null) return;
      XContent last = e.contentSize() == 0 ? null : e.content(e.contentSize() - 1);
      if (last instanceof XText) ((XText)last).append(new String(ch, start, len));
      else
      {
        String s = new String(ch, start, len);
        if (s.trim().isEmpty() && e.contentSize() > 0) return;    // whitespace between elements
        XText t = new XText(s);
        t.line = locator == null ? 0 : locator.getLineNumber();
        e.addContent(t);
      }
    }

    public void endDocument() { dropBlankTexts(root); }

    private static void dropBlankTexts(XElem e)
    {
      if (e == null) return;
      if (e.elems().length > 0)
        for (XContent c : e.contents()) if (c instanceof XText && ((XText)c).string().trim().isEmpty()) e.removeContent(c);
      for (XElem k : e.elems()) dropBlankTexts(k);
    }

    private Locator locator;
    private boolean stopAtRootEnd;
    private final Deque<XElem> stack = new ArrayDeque<>();
    private XElem root;
  }

  /** Ends the parse at the end of the root element. */
  private static class RootEnd
    extends org.xml.sax.SAXException
  {
  }

  private final InputSource src;
  private final AutoCloseable closeable;
}
