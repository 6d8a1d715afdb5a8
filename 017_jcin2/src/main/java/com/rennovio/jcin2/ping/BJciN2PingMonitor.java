/*
 * Runs the ping loop for the N2 network. While pinging is enabled, it walks the pingables from
 * getPingables and calls doPing on each one whose ping is enabled, sleeping pingDelay between
 * individual pings. When pinging is disabled, it only sleeps pingDelay and checks again. The run
 * loop and stopped share the isAlive flag: run sets it true on entry and stopped clears it so the
 * loop ends.
 */
package com.rennovio.jcin2.ping;

import com.rennovio.jcin2.BJciN2Network;

import javax.baja.driver.ping.BIPingable;
import javax.baja.driver.ping.BPingMonitor;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * pingDelay spaces two consecutive pings, not two whole rounds, and the MIN facet keeps it at 250
 * ms or more.
 */
@NiagaraType
@NiagaraProperty(
  name="pingDelay",
  type="BRelTime",
  defaultValue="BRelTime.make(5L*1000L)",
  facets=@Facet("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MIN, BRelTime.make(250))")
)

public class BJciN2PingMonitor
  extends BPingMonitor
{
/*+ ------------------------------------------------------------ BEGIN BAJA AUTO GENERATED CODE ------------------------------------------------------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "pingFrequency"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>pingFrequency</code> property.
   */
  public static final Property pingFrequency = newProperty(5, BRelTime.make(300000L), null);

  ////////////////////////////////////////////////////////////////
  // Property "pingDelay"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>pingDelay</code> property.
   * Amount of time to wait between pings.
   * @see #getPingDelay
   * @see #setPingDelay
   */
  public static final Property pingDelay = newProperty(0, BRelTime.make(5000L),BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MIN, BRelTime.make(250)));
  
  /**
   * Get the <code>pingDelay</code> property.
   * Amount of time to wait between pings.
   * @see #pingDelay
   */
  public BRelTime getPingDelay() { return (BRelTime)get(pingDelay); }
  
  /**
   * Set the <code>pingDelay</code> property.
   * Amount of time to wait between pings.
   * @see #pingDelay
   */
  public void setPingDelay(BRelTime v) { set(pingDelay,v,null); }

//////////////////////////////////////////////////////////////////
// Type 
  ////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BJciN2PingMonitor.class);
/*+ ------------------------------------------------------------ END BAJA AUTO GENERATED CODE -------------------------------------------------------------- +*/
  
  /////////////////////////////////////////////////////////////////////////////
  //  Class
  /////////////////////////////////////////////////////////////////////////////

  public BJciN2PingMonitor()
  {
  }
  
  /////////////////////////////////////////////////////////////////////////////
  //  Accessors
  /////////////////////////////////////////////////////////////////////////////
  
  public BJciN2Network getN2Network() { return (BJciN2Network)getNetwork(); }
  
  /////////////////////////////////////////////////////////////////////////////
  //  Lifecycle
  /////////////////////////////////////////////////////////////////////////////
  
  @Override
  public void stopped() throws Exception
  {
    // Cleared before super.stopped so the run loop exits at its next while check. A sleep already
    // in progress still runs to its end unless it is interrupted, so shutdown can lag by up to one
    // pingDelay.
    isAlive = false;

    super.stopped();
  }
  
  /////////////////////////////////////////////////////////////////////////////
  //  Work
  /////////////////////////////////////////////////////////////////////////////
  
  
  public void run()
  {
    isAlive = true;
    startupTime = Clock.ticks();
    // The first round fires all pings back to back. Every later round waits pingDelay before each
    // pingable, so 3 pingables with the 5 s default make a round of about 15 s.
    boolean firstTry = true;
    
    while(isAlive)
    {
      try
      {
        if(!getPingEnabled())
        {
          // Sleeping here keeps a disabled monitor from spinning, and the enabled flag is checked
          // again after each delay.
          Thread.sleep(getPingDelay().getMillis());
          continue;
        }
  
        // The list is fetched again each round, so pingables that are added or removed take effect
        // on the next pass.
        BIPingable pingables[] = getPingables();
        
        // Have the Device Ext pings itself!
        for(int i=0; i<pingables.length; i++)
        {
          BIPingable p = pingables[i];
          
          if (!firstTry)
            Thread.sleep(getPingDelay().getMillis());
          
          
          // The sleep comes before this test, so a pingable whose ping is disabled still costs one
          // pingDelay on every round after the first.
          if(isPingEnabled(p))
            p.doPing();
        }    
        
        firstTry = false;
      }
      catch(Throwable e)
      {
        // Any Throwable, including an InterruptedException thrown from a sleep, is caught so the
        // loop keeps going. The trace is printed only while isAlive is still true, so errors
        // raised during shutdown stay quiet.
        if(isAlive)
          e.printStackTrace();
      }
    }
  }
  
  
  /////////////////////////////////////////////////////////////////////////////
  //  Attributes
  /////////////////////////////////////////////////////////////////////////////
  
  boolean isAlive;

  /////////////////////////////////////////////////////////////////////////////
  //  Members
  /////////////////////////////////////////////////////////////////////////////
  
  long startupTime = 0;
  
  Thread thread;
}
