// Stand-in for the host framework: a component that runs a Worker on its own thread while it runs.
package javax.baja.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BWorker
  extends BComponent
{
  public abstract Worker getWorker();

  public abstract IFuture post(Runnable r);

  protected String getWorkerThreadName() { return "Worker:" + getName(); }

  public void started() throws Exception { getWorker().start(getWorkerThreadName()); }

  public void stopped() throws Exception { getWorker().stop(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWorker.class);
}
