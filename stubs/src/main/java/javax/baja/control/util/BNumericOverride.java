// Stand-in for the host framework: the argument of a numeric point's override action: a value and a duration.
package javax.baja.control.util;

import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericOverride
  extends BOverride
{
  public static final Property value = newProperty(0, 0d, null);

  public double getValue() { return getDouble(value); }
  public void setValue(double v) { setDouble(value, v, null); }

  public BNumericOverride() {}

  public BNumericOverride(double v) { setValue(v); }

  public BNumericOverride(BRelTime duration, double v)
  {
    super(duration);
    setValue(v);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericOverride.class);
}
