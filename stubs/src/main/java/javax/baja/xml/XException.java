// Stand-in for the host framework: an XML syntax error, or a document that is not as expected;
// it tells the line of the element where it is known.
package javax.baja.xml;

public class XException
  extends RuntimeException
{
  public XException(String msg) { super(msg); }
  public XException(String msg, int line) { super(msg + " [line " + line + "]"); this.line = line; }
  public XException(String msg, Throwable cause) { super(msg, cause); }
  public XException(String msg, XElem elem) { this(msg, elem, null); }

  public XException(String msg, XElem elem, Throwable cause)
  {
    super(elem == null || elem.line() <= 0 ? msg : msg + " [line " + elem.line() + "]", cause);
    this.line = elem == null ? 0 : elem.line();
  }

  public XException(Throwable cause) { super(cause); }

  public int getLine() { return line; }

  private int line;
}
