// Stand-in for the host framework: the video driver framework's network; a licensed network starts its driver's work in videoNetworkStarted().
package com.tridium.nvideo;

import com.tridium.ndriver.BNNetwork;
import com.tridium.videoDriver.BIVideoNetwork;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BVideoNetwork
  extends BNNetwork
  implements BIVideoNetwork
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoNetwork.class);

  /** Checks the licence; only a network that passed it starts its driver's work. */
  public void started() throws Exception
  {
    super.started();
    if (!isFatalFault()) videoNetworkStarted();
  }

  /** The driver's start, once the licence check has passed. */
  public void videoNetworkStarted() throws Exception {}

  /** Whether the driver's device manager is made automatically. */
  protected boolean useAutoManager() { return true; }
}
