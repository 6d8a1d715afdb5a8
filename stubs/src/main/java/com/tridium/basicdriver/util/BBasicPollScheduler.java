// Stand-in for the host framework: the poll scheduler of a basic network; it calls poll() on each pollable.
package com.tridium.basicdriver.util;

import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBasicPollScheduler
  extends BPollScheduler
{
  protected void doPoll(BIPollable p) throws Exception { ((BIBasicPollable)p).poll(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicPollScheduler.class);
}
