// Stand-in for the host framework: the LON node of the station itself on its network.
package javax.baja.lonworks;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLocalLonDevice
  extends BLonDevice
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLocalLonDevice.class);
}
