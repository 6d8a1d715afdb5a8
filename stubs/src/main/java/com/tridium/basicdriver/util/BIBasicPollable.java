// Stand-in for the host framework: a thing that a basic poll scheduler polls by calling poll().
package com.tridium.basicdriver.util;

import javax.baja.driver.util.BIPollable;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIBasicPollable
  extends BIPollable
{
  /** Reads the thing now. */
  void poll();

  Type TYPE = Sys.loadType(BIBasicPollable.class);
}
