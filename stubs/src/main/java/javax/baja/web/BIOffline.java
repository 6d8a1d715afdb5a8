// Stand-in for the host framework: marks a browser agent that works without a station connection.
package javax.baja.web;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIOffline
  extends BInterface
{
  Type TYPE = Sys.loadType(BIOffline.class);
}
