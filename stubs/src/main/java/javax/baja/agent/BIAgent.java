// Stand-in for the host framework: a type that the registry offers as an agent (view, editor...) on other types.
package javax.baja.agent;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIAgent
  extends BInterface
{
  Type TYPE = Sys.loadType(BIAgent.class);
}
