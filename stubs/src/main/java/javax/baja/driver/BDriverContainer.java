// Stand-in for the host framework: the station's folder of driver networks (/Drivers), found as a service.
package javax.baja.driver;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDriverContainer
  extends BComponent
  implements BIService
{
  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDriverContainer.class);
}
