// Stand-in for the host framework: the argument of an override action: how long it lasts (0: until auto).
package javax.baja.control.util;

import javax.baja.sys.BRelTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOverride
  extends BStruct
{
  public static final Property duration = newProperty(0, BRelTime.DEFAULT, null);

  public BRelTime getDuration() { return (BRelTime)get(duration); }
  public void setDuration(BRelTime v) { set(duration, v, null); }

  public BOverride() {}

  public BOverride(BRelTime duration) { setDuration(duration); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOverride.class);
}
