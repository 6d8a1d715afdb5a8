// Stand-in for the host framework: an unknown unit, or units that do not convert.
package javax.baja.units;

import javax.baja.sys.BajaRuntimeException;

public class UnitException
  extends BajaRuntimeException
{
  public UnitException() {}
  public UnitException(String msg) { super(msg); }
}
