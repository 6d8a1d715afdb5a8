// Stand-in for the host framework: a thing the ndriver poll scheduler polls.
package com.tridium.ndriver.poll;

import javax.baja.driver.util.BIPollable;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BINPollable
  extends BIPollable
{
  /** Reads the thing once. */
  void poll() throws Exception;

  Type TYPE = Sys.loadType(BINPollable.class);
}
