package com.tridium.oncall.util;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BWorker;
import javax.baja.util.IFuture;
import javax.baja.util.Queue;
import javax.baja.util.Worker;

/**
 * The worker threads that do on call work
 *
 */
@NiagaraType
public final class BOnCallWorker
  extends BWorker
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BOnCallWorker.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /*-
   post: queue the task for the worker; no future is returned
   */
  public final IFuture post(Runnable r)
  {
	queue.enqueue(r);
	return null;
  }
  
  public final Worker getWorker()
  {
	if (worker == null)
		worker = new Worker(queue);
	
	return worker;
  }
  
  protected String getWorkerThreadName()
  {
    return "OnCallWorker:" + getParent().getName() + ":" + getName();
  }
  
  private Queue queue = new Queue();
  private Worker worker = null;
}
