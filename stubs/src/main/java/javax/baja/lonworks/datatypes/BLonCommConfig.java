// Stand-in for the host framework: how a LON network reaches its channel. This host has no LON
// interface of its own: only subclasses (such as a LON/IP channel) make a link layer.
package javax.baja.lonworks.datatypes;

import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.LonComm;
import javax.baja.lonworks.io.LonLinkLayer;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLonCommConfig
  extends BStruct
{
  public static final Property deviceName = newProperty(0, "", null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonCommConfig.class);

  /** The link layer for the comm stack, or null when there is no interface to reach. */
  public LonLinkLayer makeLonLinkLayer(LonComm comm, BLonNetwork network) { return null; }
}
