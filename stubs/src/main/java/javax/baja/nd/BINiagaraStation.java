// Stand-in for the host framework: a station of the system definition (the tree of stations and
// their supervisors).
package javax.baja.nd;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BINiagaraStation
  extends BInterface
{
  String getStationName();

  Type TYPE = Sys.loadType(BINiagaraStation.class);
}
