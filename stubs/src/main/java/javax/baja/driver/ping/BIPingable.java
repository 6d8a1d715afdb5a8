// Stand-in for the host framework: a thing that a ping monitor pings.
package javax.baja.driver.ping;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIPingable
  extends BInterface
{
  /** Checks the thing now, and reports pingOk or pingFail. */
  void doPing() throws Exception;

  Type TYPE = Sys.loadType(BIPingable.class);
}
