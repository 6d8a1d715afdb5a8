// Stand-in for the host framework: a user's mix-in naming the web profile used on mobile devices.
package javax.baja.web.mobile;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BWebProfileConfig;

public class BMobileWebProfileConfig
  extends BWebProfileConfig
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMobileWebProfileConfig.class);
}
