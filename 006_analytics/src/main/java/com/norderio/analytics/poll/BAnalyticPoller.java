package com.norderio.analytics.poll;

import com.norderio.analytics.BAnalyticService;
import com.norderio.analytics.util.Utils;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraTopic;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * BAnalyticPoller.
 *
 * Base class device poller to generate analytic data values
 */
@NiagaraType
@NiagaraProperties
({
  @NiagaraProperty(
    name = "enabled",
    type = "boolean",
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "size",
    type = "int",
    defaultValue = "0",
    flags = 3
  ),
  @NiagaraProperty(
    name = "progress",
    type = "int",
    defaultValue = "0",
    facets = @Facet("BFacets.make(BFacets.UNITS,BUnit.getUnit(\"percent\"))"),
    flags = 3
  ),
  @NiagaraProperty(
    name = "lastCycle",
    type = "BRelTime",
    defaultValue = "BRelTime.DEFAULT",
    flags = 3
  ),
  @NiagaraProperty(
    name = "avgCycle",
    type = "BRelTime",
    defaultValue = "BRelTime.DEFAULT",
    flags = 3
  ),
  @NiagaraProperty(
    name = "maxCycle",
    type = "BRelTime",
    defaultValue = "BRelTime.DEFAULT",
    flags = 3
  ),
  @NiagaraProperty(
    name = "minInterval",
    type = "BRelTime",
    defaultValue = "BRelTime.DEFAULT"
  )
})
@NiagaraAction(
  name = "resetStatistics"
)
@NiagaraTopic(
  name = "cycleComplete",
  flags = 8
)
public class BAnalyticPoller
  extends BComponent
{
  ////////////////////////////////////////////////////////////////
  // enabled
  ////////////////////////////////////////////////////////////////
  
  
  /**
   * Slot for the {@code enabled} property.
   * @see #getEnabled
   * @see #setEnabled
   */
  @Generated
  public static final Property enabled = newProperty(0, true, null);
  
  /**
   * Get the {@code enabled} property.
   * @see #enabled
   */
  @Generated
  public boolean getEnabled() { return getBoolean(enabled); }
  
  /**
   * Set the {@code enabled} property.
   * @see #enabled
   */
  @Generated
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // size
  ////////////////////////////////////////////////////////////////
  
  
  /**
   * Slot for the {@code size} property.
   * @see #getSize
   * @see #setSize
   */
  @Generated
  public static final Property size = newProperty(3, 0, null);
  
  /**
   * Get the {@code size} property.
   * @see #size
   */
  @Generated
  public int getSize() { return getInt(size); }
  
  /**
   * Set the {@code size} property.
   * @see #size
   */
  @Generated
  public void setSize(int v) { setInt(size, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // progress
  ////////////////////////////////////////////////////////////////
  
  
  /**
   * Slot for the {@code progress} property.
   * @see #getProgress
   * @see #setProgress
   */
  @Generated
  public static final Property progress = newProperty(3, 0, BFacets.make("units", BUnit.getUnit("percent")));
  
  /**
   * Get the {@code progress} property.
   * @see #progress
   */
  @Generated
  public int getProgress() { return getInt(progress); }
  
  /**
   * Set the {@code progress} property.
   * @see #progress
   */
  @Generated
  public void setProgress(int v) { setInt(progress, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // lastCycle
  ////////////////////////////////////////////////////////////////
  
  
  /**
   * Slot for the {@code lastCycle} property.
   * @see #getLastCycle
   * @see #setLastCycle
   */
  @Generated
  public static final Property lastCycle = newProperty(3, BRelTime.DEFAULT, null);
  
  /**
   * Get the {@code lastCycle} property.
   * @see #lastCycle
   */
  @Generated
  public BRelTime getLastCycle() { return (BRelTime)get(lastCycle); }
  
  /**
   * Set the {@code lastCycle} property.
   * @see #lastCycle
   */
  @Generated
  public void setLastCycle(BRelTime v) { set(lastCycle, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // avgCycle
  ////////////////////////////////////////////////////////////////
  
  
  /**
   * Slot for the {@code avgCycle} property.
   * @see #getAvgCycle
   * @see #setAvgCycle
   */
  @Generated
  public static final Property avgCycle = newProperty(3, BRelTime.DEFAULT, null);
  
  /**
   * Get the {@code avgCycle} property.
   * @see #avgCycle
   */
  @Generated
  public BRelTime getAvgCycle() { return (BRelTime)get(avgCycle); }
  
  /**
   * Set the {@code avgCycle} property.
   * @see #avgCycle
   */
  @Generated
  public void setAvgCycle(BRelTime v) { set(avgCycle, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // maxCycle
  ////////////////////////////////////////////////////////////////
  
  
  /**
   * Slot for the {@code maxCycle} property.
   * @see #getMaxCycle
   * @see #setMaxCycle
   */
  @Generated
  public static final Property maxCycle = newProperty(3, BRelTime.DEFAULT, null);
  
  /**
   * Get the {@code maxCycle} property.
   * @see #maxCycle
   */
  @Generated
  public BRelTime getMaxCycle() { return (BRelTime)get(maxCycle); }
  
  /**
   * Set the {@code maxCycle} property.
   * @see #maxCycle
   */
  @Generated
  public void setMaxCycle(BRelTime v) { set(maxCycle, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // minInterval
  ////////////////////////////////////////////////////////////////
  
  
  /**
   * Slot for the {@code minInterval} property.
   * @see #getMinInterval
   * @see #setMinInterval
   */
  @Generated
  public static final Property minInterval = newProperty(0, BRelTime.DEFAULT, null);
  
  /**
   * Get the {@code minInterval} property.
   * @see #minInterval
   */
  @Generated
  public BRelTime getMinInterval() { return (BRelTime)get(minInterval); }
  
  /**
   * Set the {@code minInterval} property.
   * @see #minInterval
   */
  @Generated
  public void setMinInterval(BRelTime v) { set(minInterval, v, null); }

  //region Action "resetStatistics"

  /**
   * Slot for the {@code resetStatistics} action.
   * @see #resetStatistics()
   */
  @Generated
  public static final Action resetStatistics = newAction(0, null);
  
  /**
   * Invoke the {@code resetStatistics} action.
   * @see #resetStatistics
   */
  @Generated
  public void resetStatistics() { invoke(resetStatistics, null, null); }
  
  //endregion Action "resetStatistics"

  //region Topic "cycleComplete"

  /**
   * Slot for the {@code cycleComplete} topic.
   * @see #fireCycleComplete
   */
  @Generated
  public static final Topic cycleComplete = newTopic(8, null);
  
  /**
   * Fire an event for the {@code cycleComplete} topic.
   * @see #cycleComplete
   */
  @Generated
  public void fireCycleComplete(BValue event) { fire(cycleComplete, event, null); }

  //endregion Topic "cycleComplete"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticPoller.class);

  //endregion Type
  
  /**
 * Execute a poller cycle.
 */
public final void doExecute()
  {
    BAnalyticService svc = BAnalyticService.getInstance() ;
    if(null == svc || !svc.isSteady() )
    {
      clean();
      return;
    }
    int qsize = queueSize() ;
    if( !(isRunning() && getEnabled() && qsize > 0) )
    {
      clean();
      return;
    }
    
    if( !executing.compareAndSet(false, true) )
    {
      Utils.log().log(Level.WARNING, Utils.lex("trigPollerAlreadyRunning"), new Object[] {getNavName() }) ;
      return ;
    }
    
    try
    {
      AnalyticRunnable task ;
      setProgress(0);
      long start = System.currentTimeMillis();
      long end = start + getRate().getMillis();
      long sleep =0 ;
      int i = 0;
      
      while( isRunning() && getEnabled() && qsize > i && svc.isSteady() )
      {
        try
        {
          synchronized(queue)
          {
            task = queue.get(i);
          }
          if( !task.getEnabled() || toRemove.containsKey(task) )
          {
            Thread.yield() ;
            qsize = queueSize() ;
            i++;
            continue ;
          }
          task.run();
        }
        catch(Exception x)
        {
          Utils.log().finer( x.getLocalizedMessage() );
        }

        if( !svc.isSteady() ) break ;
        qsize = queueSize() ;
        if( isRunning() && getEnabled() && i < qsize )
        {
          i++;
          int remaining = qsize - i ;
          setProgress(toPercent(i, qsize));
          
          if( remaining <= 0 )
          {
            clean();
          }

          // spread the time left in this cycle over the remaining items
          sleep = end - System.currentTimeMillis();
          if( remaining > 0 )
            sleep /= (remaining + 1) ;
          
          sleep = Math.max(sleep, getMinInterval().getMillis());
          if(getMaxInterval().getMillis() > 0)
            sleep = Math.min(sleep, getMaxInterval().getMillis());
          
          synchronized(this)
          {
            if(sleep > 0)
            {
              try { this.wait(sleep); }catch(Exception x) {}
            }
            else
            {
              Thread.yield();
            }
          }
        }
        qsize = queueSize() ;
      }

      setProgress(100);
      if(isRunning() && getEnabled())
      {
        long tmp = System.currentTimeMillis() - start;
        BRelTime cycle = BRelTime.make(tmp);
        setLastCycle(cycle);
        if(tmp > getMaxCycle().getMillis())
          setMaxCycle(cycle);
        cycleSum += tmp;
        cycles++;
        tmp = cycleSum / cycles;
        setAvgCycle(BRelTime.make(tmp));
      }
      clean();
      fireCycleComplete(null);
    }
    finally
    {
      executing.set(false);
    }
  }
  
  /**
   * Called from resetStatistics action
   */
  public void doResetStatistics()
  {
    cycles = 0;
    cycleSum = 0;
    setAvgCycle(BRelTime.DEFAULT);
    setMaxCycle(BRelTime.DEFAULT);
  }
  
  @Override
  public BIcon getIcon()
  {
    return Utils.iconPoller ;
  }
  
  @Override
  public void started() throws Exception
  {
    this.doResetStatistics();
    this.syncWithService() ;
    super.started() ;
  }
  
  @Override
  public void stopped() throws Exception
  {
    synchronized(queue)
    {
      queue.clear();
      toRemove.clear();
      allItems.clear();
    }
    synchronized(this)
    {
      this.notifyAll();
    }

    try
    {
      String name = lastName ;
      lastName = null ;
      BAnalyticService.getInstance().unregisterPoller(name);
    }
    catch(Exception x)
    {
    }
    
    super.stopped();
  }
  
  /**
   * Register an AnalyticRunnable to this poller.
   * @param r AnalyticRunnable to register
   */
  public void register(AnalyticConfigurable r)
  {
    synchronized(queue)
    {
      if(!allItems.containsKey(r))
      {
        allItems.put(r, r);
        queue.add(r);
        this.setSize(allItems.size() - toRemove.size());
      }
      else
        toRemove.remove(r);
    }
  }
  
  /**
   * Unregister an AnalyticRunnable from this poller.
   * @param r AnalyticRunnable to unregister
   */
  public void unregister(AnalyticConfigurable r)
  {
    synchronized(queue)
    {
      if(allItems.containsKey(r))
      {
        toRemove.put(r, r);
        this.setSize(allItems.size() - toRemove.size());
      }
    }
  }
  
  /**
   * This method is called after every poll cycle to remove components that have been marked for removal.
   */
  protected void clean()
  {
    BAnalyticService service = BAnalyticService.getInstance() ;
    if(toRemove.isEmpty()) return;
    
    synchronized(queue)
    {
      int i = queue.size() ;
      AnalyticConfigurable task ;
      while(--i >= 0 )
      {
        task = queue.get(i) ;
        if( null != service && service.getStatus().isFault() )
          task.updateConfig();
        
        if(toRemove.containsKey(task))
        {
          queue.remove(i) ;
          allItems.remove(task);
          toRemove.remove(task);
        }
      }
    }
  }
  
  /**
   * For polling this must be implemented and return the maximum interval between items polled.
   * @return BRelTime delay between items.
   */
  protected BRelTime getMaxInterval()
  {
    return BRelTime.DEFAULT ;
  }
  
  /**
   * For polling this must be implemented and return the frequency at which poll cycles will be executed.
   * @return BRelTime cycle frequency
   */
  protected BRelTime getRate()
  {
    return BRelTime.DEFAULT ;
  }
  
  /**
   * This method is called to register/unregister this poller from the BAnalyticService.
   */
  protected void syncWithService()
  {
    BAnalyticService svc = BAnalyticService.getInstance();
    if(null != lastName)
      svc.unregisterPoller(lastName);
    if(isRunning())
    {
      lastName = getDisplayName(null);
      svc.registerPoller(lastName, this);
    }
  }
  
  /**
   * Returns the current size of the poll queue, read while holding the queue lock.
   * @return int size 
   */
  private int queueSize()
  {
    int size ;
    synchronized(queue)
    {
      size = queue.size() ;
    }
    return size ;
  }
  
  /**
   * This method converts a count of items processed to a percent of progress completion by a poll queue
   * @param count Number of items processed by the queue
   * @param size Total number of items processed by the queue
   * @return int percent of progress completion
   */
  private int toPercent(int count, int size)
  {
    if( count == 0 ) return 0 ;
    if( count >= size ) return 100 ;
    if( size <= 0 ) return 100 ;
    float res = (((float) count / (float) size) * 100) ;
    return (int)res ;
  }
  
  
  //////////////////////////////////////////////////////////////////
  // Attributes
  //////////////////////////////////////////////////////////////////
  
  protected IdentityHashMap<AnalyticRunnable, AnalyticRunnable> allItems = new IdentityHashMap<AnalyticRunnable, AnalyticRunnable>() ;
  protected int cycles ;
  protected long cycleSum ;
  private String lastName ; 
  protected ArrayList<AnalyticConfigurable> queue = new ArrayList<AnalyticConfigurable>() ;
  protected IdentityHashMap<AnalyticRunnable, AnalyticRunnable> toRemove = new IdentityHashMap<AnalyticRunnable, AnalyticRunnable>() ;
  private final AtomicBoolean executing = new AtomicBoolean(false) ;

}
