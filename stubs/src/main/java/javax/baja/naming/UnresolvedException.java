// Stand-in for the host framework: an ord that names nothing.
package javax.baja.naming;

public class UnresolvedException
  extends javax.baja.sys.BajaRuntimeException
{
  public UnresolvedException(String msg) { super(msg); }
  public UnresolvedException(String msg, Throwable cause) { super(msg, cause); }
}
