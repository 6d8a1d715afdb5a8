// Stand-in for the host framework: an ord or query that cannot be parsed.
package javax.baja.naming;

public class SyntaxException
  extends javax.baja.sys.BajaRuntimeException
{
  public SyntaxException(String msg) { super(msg); }
}
