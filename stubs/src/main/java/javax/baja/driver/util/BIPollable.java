// Stand-in for the host framework: a thing that a poll scheduler polls at the rate of its poll frequency.
package javax.baja.driver.util;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIPollable
  extends BInterface
{
  BPollFrequency getPollFrequency();

  Type TYPE = Sys.loadType(BIPollable.class);
}
