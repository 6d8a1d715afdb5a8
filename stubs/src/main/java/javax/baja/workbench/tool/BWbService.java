// Stand-in for the host framework: a workbench tool that runs as a service while started.
package javax.baja.workbench.tool;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWbService
  extends BComponent
{
  public BWbService() {}

  public static WbServiceManager getManager() { return WbServiceManager.INSTANCE; }

  /** Starts the service: it becomes the tool of its type. */
  public void start() { getManager().start(this); }

  public void serviceStarted() throws Exception {}

  public void serviceStopped() throws Exception {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbService.class);
}
