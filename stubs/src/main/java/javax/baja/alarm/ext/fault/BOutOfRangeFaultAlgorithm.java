// Stand-in for the host framework: a numeric point is in fault above its high limit or below its
// low limit, and out of fault once inside them by the deadband.
package javax.baja.alarm.ext.fault;

import javax.baja.alarm.ext.BFaultAlgorithm;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOutOfRangeFaultAlgorithm
  extends BFaultAlgorithm
{
  public static final Property highLimit = newProperty(0, 100d, null);
  public static final Property lowLimit = newProperty(0, 0d, null);
  public static final Property deadband = newProperty(0, 0d, null);

  public double getHighLimit() { return getDouble(highLimit); }
  public void setHighLimit(double v) { setDouble(highLimit, v, null); }
  public double getLowLimit() { return getDouble(lowLimit); }
  public void setLowLimit(double v) { setDouble(lowLimit, v, null); }
  public double getDeadband() { return getDouble(deadband); }
  public void setDeadband(double v) { setDouble(deadband, v, null); }

  public boolean isFault(BStatusValue value)
  {
    if (!(value instanceof BStatusNumeric)) return false;
    double v = ((BStatusNumeric)value).getValue();
    double band = fault ? getDeadband() : 0;
    fault = v > getHighLimit() - band || v < getLowLimit() + band;
    return fault;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOutOfRangeFaultAlgorithm.class);

  private boolean fault;
}
