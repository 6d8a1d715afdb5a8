// Stand-in for the host framework: a trend record of a numeric value.
package javax.baja.history;

import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDouble;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericTrendRecord
  extends BTrendRecord
{
  public static final Property value = newProperty(0, 0d, null);

  public double getValue() { return getDouble(value); }
  public void setValue(double v) { setDouble(value, v, null); }

  public BNumericTrendRecord set(BAbsTime time, double value, BStatus status) { return (BNumericTrendRecord)set(time, BDouble.make(value), status); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericTrendRecord.class);
}
