// Stand-in for the host framework.
package javax.baja.sys;

public class ServiceNotFoundException
  extends BajaRuntimeException
{
  public ServiceNotFoundException() {}
  public ServiceNotFoundException(String msg) { super(msg); }
}
