// Stand-in for the host framework: an ord query got a base it cannot work from.
package javax.baja.naming;

public class InvalidOrdBaseException
  extends UnresolvedException
{
  public InvalidOrdBaseException(String msg) { super(msg); }
}
