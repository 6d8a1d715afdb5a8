// Stand-in for the host framework: the max form factor of a browser view.
package javax.baja.web;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIFormFactorMax
  extends BIFormFactor
{
  Type TYPE = Sys.loadType(BIFormFactorMax.class);
}
