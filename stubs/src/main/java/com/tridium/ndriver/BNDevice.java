// Stand-in for the host framework: the ndriver toolkit's device, logging to its network's logger.
package com.tridium.ndriver;

import java.util.logging.Logger;

import javax.baja.driver.BDevice;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BNDevice
  extends BDevice
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNDevice.class);

  /** Runs the work on the network's worker thread. */
  public void postAsync(Runnable r)
  {
    if (!(getNetwork() instanceof BNNetwork)) throw new IllegalStateException(getName() + " is not in an ndriver network");
    ((BNNetwork)getNetwork()).postAsync(r);
  }

  public Logger getLogger()
  {
    return getNetwork() instanceof BNNetwork ? ((BNNetwork)getNetwork()).log() : Logger.getLogger(getType().getModuleName());
  }
}
