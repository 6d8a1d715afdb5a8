// Stand-in for the host framework: the null ord was resolved.
package javax.baja.naming;

public class NullOrdException
  extends UnresolvedException
{
  public NullOrdException() { super("null ord"); }
}
