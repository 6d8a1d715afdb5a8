// Stand-in for the host framework.
package javax.baja.sys;

public class TypeNotFoundException
  extends BajaRuntimeException
{
  public TypeNotFoundException() {}
  public TypeNotFoundException(String msg) { super(msg); }
}
