// Stand-in for the host framework.
package javax.baja.sys;

public class IllegalNameException
  extends BajaRuntimeException
{
  public IllegalNameException(String name) { super("Illegal name: " + name); }
}
