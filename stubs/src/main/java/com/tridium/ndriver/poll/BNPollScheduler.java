// Stand-in for the host framework: the ndriver toolkit's poll scheduler; it polls each subscribed pollable at its rate.
package com.tridium.ndriver.poll;

import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNPollScheduler
  extends BPollScheduler
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNPollScheduler.class);

  protected void doPoll(BIPollable p) throws Exception
  {
    if (p instanceof BINPollable) ((BINPollable)p).poll();
  }
}
