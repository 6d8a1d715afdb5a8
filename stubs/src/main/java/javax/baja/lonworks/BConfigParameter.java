// Stand-in for the host framework: a configuration property of a LON device (its fields are LON
// data values, as a network variable's).
package javax.baja.lonworks;

import javax.baja.lonworks.datatypes.BConfigProps;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BConfigParameter
  extends BComponent
{
  public static final Property configProps = newProperty(Flags.READONLY, new BConfigProps(), null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConfigParameter.class);
}
