package com.norderio.analytics.poll;

import com.norderio.analytics.BAnalyticService;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BCyclicPoller.
 *
 * Poller that runs its cycles on its own thread at a fixed rate to generate analytic data values
 */
@NiagaraType
@NiagaraProperties
({
  @NiagaraProperty(
    name = "maxInterval",
    type = "BRelTime",
    defaultValue = "BRelTime.DEFAULT"
  ),
  @NiagaraProperty(
    name = "rate",
    type = "BRelTime",
    defaultValue = "BRelTime.MINUTE"
  )
})
public class BCyclicPoller
  extends BAnalyticPoller
  implements Runnable
{

  ////////////////////////////////////////////////////////////////
  // maxInterval
  ////////////////////////////////////////////////////////////////
  
  
  /**
   * Slot for the {@code maxInterval} property.
   * @see #getMaxInterval
   * @see #setMaxInterval
   */
  @Generated
  public static final Property maxInterval = newProperty(0, BRelTime.DEFAULT, null);
  
  /**
   * Get the {@code maxInterval} property.
   * @see #maxInterval
   */
  @Override
  @Generated
  public BRelTime getMaxInterval() { return (BRelTime)get(maxInterval); }
  
  /**
   * Set the {@code maxInterval} property.
   * @see #maxInterval
   */
  @Generated
  public void setMaxInterval(BRelTime v) { set(maxInterval, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // rate
  ////////////////////////////////////////////////////////////////
  
  
  /**
   * Slot for the {@code rate} property.
   * @see #getRate
   * @see #setRate
   */
  @Generated
  public static final Property rate = newProperty(0, BRelTime.MINUTE, null);
  
  /**
   * Get the {@code rate} property.
   * @see #rate
   */
  @Override
  @Generated
  public BRelTime getRate() { return (BRelTime)get(rate); }
  
  /**
   * Set the {@code rate} property.
   * @see #rate
   */
  @Generated
  public void setRate(BRelTime v) { set(rate, v, null); }

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BCyclicPoller.class);

  //endregion Type
  
  public BCyclicPoller(){}
  public BCyclicPoller(BRelTime r)
  { 
    this() ; 
    this.setRate(r) ; 
  }
  
  @Override 
  public void run()
  {
    long start = 0, end = 0, remaining = 0 ;
    while( isRunning() )
    {
      start = System.currentTimeMillis();
      end = start + getRate().getMillis();
      doExecute();
      remaining = end - System.currentTimeMillis() ;
      if( remaining > 0 && isRunning() )
      {
        if( !BAnalyticService.getInstance().isSteady() )
          remaining = 5000 ;
        synchronized(this)
        {
          try { this.wait(remaining); }catch(Exception x) {}
        }
      }
    }
  }
  
  @Override
  public void started() throws Exception
  {
    Thread t = new Thread(this, "Analytics - " + this.getDisplayName(null));
    t.setPriority(BAnalyticService.getInstance().getThreadPriority());
    t.setDaemon(true) ;
    t.start();
    super.started() ;
  }

}
