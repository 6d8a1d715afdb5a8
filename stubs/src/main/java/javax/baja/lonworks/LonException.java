// Stand-in for the host framework: a failure of a LON message or of its encoding.
package javax.baja.lonworks;

public class LonException
  extends Exception
{
  public LonException(String msg) { super(msg); }

  public LonException(String msg, Throwable cause) { super(msg, cause); }
}
