// Stand-in for the host framework: the size class of a browser view (max, compact or mini).
package javax.baja.web;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIFormFactor
  extends BInterface
{
  Type TYPE = Sys.loadType(BIFormFactor.class);
}
