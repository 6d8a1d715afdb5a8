// Stand-in for the host framework.
package javax.baja.sys;

public class DuplicateSlotException
  extends BajaRuntimeException
{
  public DuplicateSlotException() {}
  public DuplicateSlotException(String msg) { super(msg); }
}
