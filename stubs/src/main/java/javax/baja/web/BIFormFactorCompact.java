// Stand-in for the host framework: the compact form factor of a browser view.
package javax.baja.web;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIFormFactorCompact
  extends BIFormFactor
{
  Type TYPE = Sys.loadType(BIFormFactorCompact.class);
}
