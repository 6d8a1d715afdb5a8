// Stand-in for the host framework: the ndriver toolkit's network, a device network that the station runs as a service, with a worker for async work.
package com.tridium.ndriver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.BIService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BNNetwork
  extends BDeviceNetwork
  implements BIService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNNetwork.class);

  public Type[] getServiceTypes() { return new Type[] { getType() }; }

  /** The network's logger, named by its module. */
  public Logger log() { return Logger.getLogger(getType().getModuleName()); }

  /** Runs the work on the network's worker thread, in the order posted; refused when the network is not running. */
  public void postAsync(Runnable r)
  {
    if (!isRunning()) throw new IllegalStateException(getNetworkName() + " is not running");
    synchronized (this)
    {
      if (worker == null)
        worker = Executors.newSingleThreadExecutor(x -> {
          Thread t = new Thread(x, getNetworkName() + ".Async");
          t.setDaemon(true);
          return t;
        });
      worker.execute(r);
    }
  }

  public String getNetworkName() { return getName() != null ? getName() : getType().getTypeName(); }

  public void stopped() throws Exception
  {
    synchronized (this)
    {
      if (worker != null) worker.shutdown();
      worker = null;
    }
  }

  private ExecutorService worker;
}
