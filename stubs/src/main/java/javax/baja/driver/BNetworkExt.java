// Stand-in for the host framework: an extension of a network.
package javax.baja.driver;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BNetworkExt
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNetworkExt.class);

  public BDeviceNetwork getNetwork() { return getParent() instanceof BDeviceNetwork ? (BDeviceNetwork)getParent() : null; }
}
