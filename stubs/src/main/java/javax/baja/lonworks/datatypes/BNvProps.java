// Stand-in for the host framework: what a network variable is in its device's interface: its
// index, its standard type number (SNVT), whether it is polled and whether it is bound locally.
package javax.baja.lonworks.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNvProps
  extends BStruct
{
  public static final Property nvIndex = newProperty(0, 0, null);
  public static final Property snvtType = newProperty(0, 0, null);
  public static final Property polled = newProperty(0, false, null);
  public static final Property boundToLocal = newProperty(0, false, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNvProps.class);
}
