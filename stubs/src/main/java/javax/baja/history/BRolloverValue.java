// Stand-in for the host framework: the value at which a totalized history rolls over, or
// unspecified.
package javax.baja.history;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRolloverValue
  extends BStruct
{
  public static final Property unspecified = newProperty(0, true, null);
  public static final Property value = newProperty(0, 0d, null);

  public boolean getUnspecified() { return getBoolean(unspecified); }
  public void setUnspecified(boolean v) { setBoolean(unspecified, v, null); }
  public double getValue() { return getDouble(value); }
  public void setValue(double v) { setDouble(value, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRolloverValue.class);
}
