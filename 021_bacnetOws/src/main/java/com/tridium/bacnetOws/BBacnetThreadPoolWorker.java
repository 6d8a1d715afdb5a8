package com.tridium.bacnetOws;

import javax.baja.bacnet.util.BBacnetWorker;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.CoalesceQueue;
import javax.baja.util.ThreadPoolWorker;
import javax.baja.util.Worker;

/**
 * A worker that uses a dynamically-sized thread pool.
 * The caller can set parameters at runtime to change this thread pool's behavior. 
 *
 * Note: the maxQueueSize default value is overridden to 100000.
 */
@Deprecated
@NiagaraType
@NiagaraProperties
({
  @NiagaraProperty(
    name ="maxQueueSize",
    type ="int",
    defaultValue = "100000",
    override = true
  ),
  @NiagaraProperty(
    name = "maxThreads",
    type = "int",
    defaultValue = "4",
    facets = @Facet(name = "BFacets.MIN", value = "1")
  )
})
public class BBacnetThreadPoolWorker extends BBacnetWorker
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "maxQueueSize"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code maxQueueSize} property.
   */
  @Generated
  public static final Property maxQueueSize = newProperty(0, 100000, null);

////////////////////////////////////////////////////////////////
// Property "maxThreads"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code maxThreads} property.
   * @see #getMaxThreads
   * @see #setMaxThreads
   */
  @Generated
  public static final Property maxThreads = newProperty(0, 4, BFacets.make("min", 1));
  
  /**
   * Get the {@code maxThreads} property.
   * @see #maxThreads
   */
  @Generated
  public int getMaxThreads() { return getInt(maxThreads); }
  
  /**
   * Set the {@code maxThreads} property.
   * @see #maxThreads
   */
  @Generated
  public void setMaxThreads(int v) { setInt(maxThreads, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////  
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BBacnetThreadPoolWorker.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  /**
   * Creates a dynamically-sized thread pool using the default queue size.
   */
  public BBacnetThreadPoolWorker()
  {
  }
  
  /**
   * Creates a dynamically-sized thread pool using the given
   * queue size.
   */
  public BBacnetThreadPoolWorker(int queueSize)
  {
    super(queueSize);
  }

  /**
   * Public constructor to create a worker with the given name.
   */
  public BBacnetThreadPoolWorker(String workerName)
  {
    super(workerName);
  }

 
  @Override
  public void started() throws Exception
  {
    super.started();
    updateMaxThreads();
  }
  
  /**
   * Upon reaching steady state, apply the maxThreads setting
   * to the thread pool.
   */
  @Override
  public void atSteadyState() throws Exception
  {
    super.atSteadyState();
    updateMaxThreads();
  }
  
  /**
   * Invoked when a slot value has changed.  Update the thread pool's
   * max threads if maxThreads changed while this worker is running.
   */
  @Override
  public void changed(Property prop, Context cx)
  {
    if (isRunning() && prop.equals(maxThreads))
    {
      updateMaxThreads();
    }
    else
    {
      super.changed(prop, cx);
    }
  }
  
  @Override
  public Worker getWorker()
  {
    if (worker == null) 
    {
      queue = new CoalesceQueue(getMaxQueueSize());
      worker = new ThreadPoolWorker(queue);
    } 
    return worker;
  }
  
  /**
   * Update the current thread pool's max thread size with the value set in the properties
   */
  void updateMaxThreads()
  {
    ThreadPoolWorker w = (ThreadPoolWorker)getWorker();
    if (w != null) w.setMaxThreads(getMaxThreads());
  }
}
