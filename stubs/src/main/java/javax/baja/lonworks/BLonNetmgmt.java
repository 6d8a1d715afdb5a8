// Stand-in for the host framework: the network management component of a LON network (its domain).
package javax.baja.lonworks;

import javax.baja.lonworks.datatypes.BDomainId;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLonNetmgmt
  extends BComponent
{
  public static final Property domainId = newProperty(0, BDomainId.DEFAULT, null);

  public BDomainId getDomainId() { return (BDomainId)get(domainId); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonNetmgmt.class);
}
