// Stand-in for the host framework: the argument of a enum point's override action: a value and a duration.
package javax.baja.control.util;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumOverride
  extends BOverride
{
  public static final Property value = newProperty(0, BDynamicEnum.DEFAULT, null);

  public BDynamicEnum getValue() { return (BDynamicEnum)get(value); }
  public void setValue(BDynamicEnum v) { set(value, v, null); }

  public BEnumOverride() {}

  public BEnumOverride(BDynamicEnum v) { setValue(v); }

  public BEnumOverride(BRelTime duration, BDynamicEnum v)
  {
    super(duration);
    setValue(v);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumOverride.class);
}
