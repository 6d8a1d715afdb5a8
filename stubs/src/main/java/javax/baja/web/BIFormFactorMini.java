// Stand-in for the host framework: the mini form factor of a browser view.
package javax.baja.web;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIFormFactorMini
  extends BIFormFactor
{
  Type TYPE = Sys.loadType(BIFormFactorMini.class);
}
