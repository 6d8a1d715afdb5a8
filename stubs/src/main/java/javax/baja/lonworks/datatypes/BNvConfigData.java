// Stand-in for the host framework: how a network variable is configured on its node: its selector,
// direction ("input" or "output"), message service and address table index.
package javax.baja.lonworks.datatypes;

import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNvConfigData
  extends BStruct
{
  public static final Property selector = newProperty(0, 0x3fff, null);
  public static final Property direction = newProperty(0, "input", null);
  public static final Property serviceType = newProperty(0, BLonServiceType.DEFAULT, null);
  public static final Property addrIndex = newProperty(0, 15, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNvConfigData.class);
}
