// Stand-in for the host framework: marks a view that can chart histories.
package javax.baja.history;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIChartableHistoryAgent
  extends BInterface
{
  Type TYPE = Sys.loadType(BIChartableHistoryAgent.class);
}
