// Stand-in for the host framework: marks an agent that exists in the browser only.
package javax.baja.web;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIWebOnly
  extends BInterface
{
  Type TYPE = Sys.loadType(BIWebOnly.class);
}
