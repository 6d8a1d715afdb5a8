// Stand-in for the host framework.
package javax.baja.sys;

public class NoSuchSlotException
  extends BajaRuntimeException
{
  public NoSuchSlotException() {}
  public NoSuchSlotException(String msg) { super(msg); }
}
