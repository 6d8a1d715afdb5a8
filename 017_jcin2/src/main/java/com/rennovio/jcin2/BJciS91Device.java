package com.rennovio.jcin2;

import com.rennovio.jcin2.messages.JciN2MessageConst;
import com.rennovio.jcin2.messages.JciN2Response;
import com.rennovio.jcin2.point.BJciN2PointDeviceExt;
import com.rennovio.jcin2.point.BJciS91PointDeviceExt;
import com.rennovio.jcin2.point.BJciS91ProxyExt;
import com.rennovio.jcin2.util.BJciPollGroup;
import com.tridium.basicdriver.util.BIBasicPollable;

import java.util.Vector;

import javax.baja.driver.util.BPollFrequency;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.IntHashMap;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @summary This class represents a remote field device on a Metasys N2 network.
 */

@NiagaraType
@NiagaraProperties
(
    {
        @NiagaraProperty
        (
            name = "pollFrequency",
            type = "BPollFrequency",
            defaultValue = "BPollFrequency.normal"
        ),
        @NiagaraProperty
        (
            name = "points",
            type = "BJciN2PointDeviceExt",
            defaultValue = "new BJciS91PointDeviceExt()"
        ),
        @NiagaraProperty
        (
            name = "inhibitDevicePoll",
            type = "boolean",
            defaultValue = "false"
        )
    }
)
public abstract class BJciS91Device
    extends BJciN2Device
    implements BIBasicPollable, JciN2MessageConst
{
   public BPollFrequency getPollFrequency() { return (BPollFrequency)get(pollFrequency); }
   public void setPollFrequency(BPollFrequency v) { set(pollFrequency, v, null); }

  public static final Property pollFrequency = newProperty(0, BPollFrequency.normal, null);  

   public BJciN2PointDeviceExt getPoints() { return (BJciN2PointDeviceExt)get(points); }
   public void setPoints(BJciN2PointDeviceExt v) { set(points, v, null); }

  public static final Property points = newProperty(0, new BJciS91PointDeviceExt(), null);  
  
   public boolean getInhibitDevicePoll() { return getBoolean(inhibitDevicePoll); }
   public void setInhibitDevicePoll(boolean v) { setBoolean(inhibitDevicePoll, v, null); }

  public static final Property inhibitDevicePoll = newProperty(0, false, null);  
  
  
  
    public static final Type TYPE = Sys.loadType(BJciS91Device.class);

    public Type getType() { return TYPE; }
  
  
  /**
   * Device is started.  If either this device or the parent
   * network is disabled, then this device remains disabled. 
   * Devices can have children so be sure to call super if
   * you override this method.  If the parent network is not
   * up, then the device remains down.
   */
  public void started()
    throws Exception
  {
    super.started();

    try
    {
      // Exceptions from coming online or subscribing are swallowed, so a failure leaves the device
      // started but possibly not subscribed for polling.
      transitionToOnline();
      getN2Network().getPollScheduler().subscribe(this);
    }
    catch(Exception ignore) {}
  }  
  
  /**
   * Stopped callback.  This method is called once descendants
   * have be "stopped".  See Component.doStop for a detailed
   * description of the component stopping sequence.
   */
  public void stopped()
    throws Exception
  {
    // Unsubscribes before the superclass stop so the poll scheduler does not poll a device that is
    // stopping.
    getN2Network().getPollScheduler().unsubscribe(this);
    super.stopped();
  }
  
  /*****************************************************************
  * isDeviceCodeValid
  *****************************************************************/
  public abstract boolean isDeviceCodeValid();
  
  /*****************************************************************
  * isValidPointForDeviceType
  *****************************************************************/
  public abstract boolean isValidPointForDeviceType(int objectType, int objectNumber);
  
  /** 
   * @summary sets the value of a proxied point in the NHS tree based on a poll response
   * this is a DEVICE specific implementation - there're a few subtle differences in the way units handle some of these
   * points - we're setting the proxyExt's currentValue directly.
   */   
  public abstract void setValue(JciN2Response resp, BJciS91ProxyExt proxyExt);
  
  /** 
   * @summary writes the value of a proxied point in the NHS tree to the field
   * this is a DEVICE specific implementation - there're a few subtle differences in the way units handle some of these
   * points vs. normal spaceman points.
   */     
  public abstract void write(BStatusValue devExtValue, BJciS91ProxyExt proxyExt);
  
  /*****************************************************************
  * Ping
  *****************************************************************/
  public void doPing()
  { 
    // Each ping identifies the device again; the device code must then pass isDeviceCodeValid for
    // the ping to succeed.
    if (identify()) 
    {
        if (isDeviceCodeValid())
        {
            pingOk();
            setFaultCause("");  

            BAbsTime now = BAbsTime.make();
            if ( ( lastTimeSync == null ) || ( lastTimeSync.add(BRelTime.DAY).isBefore( now ) ) )
            {
                timeSync( );
            }
        }
        else
        {
            int addr = getAddress();
            int devc = getDeviceCode();
            String devn = getName();
            pingFail( "device code invalid for configured device: " + devn + ", addr = " + addr +", devcode = " + devc );
            setFaultCause("Device code invalid: " + devc);
            // Clearing the device code keeps the invalid code from being treated as known until
            // the next identify.
            setDeviceCode(0);
        }
    }
    else
    {
        pingFail("null response to identify - doPing in BJciS91Device");
        setFaultCause("Null response to identify");
    }
  }
  
  /**
   * identify Device
   */
  protected abstract boolean identify();
  
  /**
 * @summary Poll action method to acquire the present data
 */
public void poll()
  {
    /**
     * Just maintain the off-line state if down
     */
    if ( isDown() ) return;
    /**
     * If disabled, is there any point in polling?
     */
    if ( isDisabled() ) return;
    /**
     * If there's a fault on the device, stop polling.
     */
    if ( isFatalFault() ) return;
    /**
     * if we're told not to poll here; exit
     */
    if (getInhibitDevicePoll()) return;
    
    backgroundPoll();
  }

  /**
   * @summary Poll the shared proxies using the runnable
   */
  public abstract void backgroundPoll();
  
  /***********************************************************
  * toString
  ***********************************************************/     
  public String toString(Context cx)
  {
    return new StringBuffer("JciS91Device:").append( getName() ).append(" addr:").append(getAddress()).toString();
  }


  /************************************************************
  * register/unregister listeners
  ************************************************************/
  
  public void registerListener(BJciS91ProxyExt listener)
  {
  	// Duplicates are refused, so one remove normally suffices; the loop also clears any duplicates
  	// added another way.
  	if (!listeners.contains(listener)) listeners.addElement(listener);
  }

  public void unregisterListener(BJciS91ProxyExt listener)
  {
    while(listeners.contains(listener))	listeners.removeElement(listener);
  }
  
  protected abstract void updatePollListeners(int objectType, int objectNumber);
  protected abstract void failPollListeners(int objectType);

  
  // Vector keeps listener changes synchronized; starts with room for 8 and grows by 8.
  Vector<BJciS91ProxyExt> listeners = new Vector<>( 8, 8 );
  
  /************************************************************
  * pollGroup tracking.
  ************************************************************/
  
  private IntHashMap hashtableOfPollGroups = new IntHashMap();
  
  public void registerToPollGroup(BJciS91ProxyExt proxy)
  {
      // Proxies are grouped by read start address, so all proxies sharing that address share one
      // poll group.
      int proxykey = proxy.getMapData().getReadStartAddress();
      
      BJciPollGroup pollGroup = (BJciPollGroup) hashtableOfPollGroups.get(proxykey);
      if (pollGroup == null)
      {
          pollGroup = new BJciPollGroup(this);
          hashtableOfPollGroups.put(proxykey, pollGroup);
      }
      
      pollGroup.registerProxy(proxy);
  }
  
  public void unregisterToPollGroup(BJciS91ProxyExt proxy)
  {
      int proxykey = proxy.getMapData().getReadStartAddress();
          
      BJciPollGroup pollGroup = (BJciPollGroup) hashtableOfPollGroups.get(proxykey);
      // Unregistering a proxy whose group was never created does nothing; empty groups stay in the
      // map.
      if (pollGroup == null) return;
      
      pollGroup.unregisterProxy(proxy);
  }
  
  
  public void subscribeToPollGroup(BJciS91ProxyExt proxy) throws Exception
  {
      // Subscribing creates the group if needed, so it works even when registerToPollGroup was not
      // called first.
      int proxykey = proxy.getMapData().getReadStartAddress();
      
      BJciPollGroup pollGroup = (BJciPollGroup) hashtableOfPollGroups.get(proxykey);
      if (pollGroup == null)
      {
          pollGroup = new BJciPollGroup(this);
          hashtableOfPollGroups.put(proxykey, pollGroup);
      }
      
      pollGroup.readSubscribed(proxy);
  }
  
  public void unsubscribeToPollGroup(BJciS91ProxyExt proxy) throws Exception
  {
      int proxykey = proxy.getMapData().getReadStartAddress();
          
      BJciPollGroup pollGroup = (BJciPollGroup) hashtableOfPollGroups.get(proxykey);
      if (pollGroup == null) return;
      
      pollGroup.readUnsubscribed(proxy);
  }
  
}
