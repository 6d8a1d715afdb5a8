// Stand-in for the host framework: the base of boolean and enum points.
package javax.baja.control;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDiscretePoint
  extends BControlPoint
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDiscretePoint.class);
}
