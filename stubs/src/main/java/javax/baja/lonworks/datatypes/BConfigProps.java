// Stand-in for the host framework: where a configuration property lives on its node: the index in
// the device's configuration table, the offset and length of its data, its modify flag, its
// selector and its scope.
package javax.baja.lonworks.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BConfigProps
  extends BStruct
{
  public static final Property configIndex = newProperty(0, 0, null);
  public static final Property offset = newProperty(0, 0, null);
  public static final Property length = newProperty(0, 0, null);
  public static final Property modifyFlag = newProperty(0, "anytime", null);
  public static final Property select = newProperty(0, "", null);
  public static final Property scope = newProperty(0, 0, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConfigProps.class);
}
