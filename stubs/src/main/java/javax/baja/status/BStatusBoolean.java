// Stand-in for the host framework: a boolean with a status.
package javax.baja.status;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStatusBoolean
  extends BStatusValue
{
  public static final Property value = newProperty(0, false, null);

  public boolean getValue() { return getBoolean(value); }
  public void setValue(boolean v) { setBoolean(value, v, null); }
  public boolean getBoolean() { return getValue(); }

  public BStatusBoolean() {}

  public BStatusBoolean(boolean v) { setValue(v); }

  public BStatusBoolean(boolean v, BStatus s)
  {
    setValue(v);
    setStatus(s);
  }

  public String toString() { return getValue() + " " + getStatus(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusBoolean.class);
}
