package com.tridium.event.sources;

import javax.baja.event.BEvent;
import javax.baja.event.BEventSource;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BComponentEventMask;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A BComponentEventSource is used to subscribe to a component (possibly resolved
 * by the ord property) and filter for specific events.  Each matching
 * event is routed as a BEvent from the source component to the subscriber.
 *
 */
@NiagaraType
@NiagaraProperties(
  {
    @NiagaraProperty(
      name = "ord",
      type = "BOrd",
      defaultValue = "BOrd.DEFAULT",
      flags = 8
    ),
    @NiagaraProperty(
      name = "depth",
      type = "int",
      defaultValue = "0",
      flags = 8
    ),
    @NiagaraProperty(
      name = "events",
      type = "BComponentEventMask",
      defaultValue = "BComponentEventMask.EMPTY"
    )
  }
)
public class BComponentEventSource
  extends BEventSource
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "ord"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code ord} property.
   * @see #getOrd
   * @see #setOrd
   */
  @Generated
  public static final Property ord = newProperty(8, BOrd.DEFAULT, null);
  
  /**
   * Get the {@code ord} property.
   * @see #ord
   */
  @Generated
  public BOrd getOrd() { return (BOrd)get(ord); }
  
  /**
   * Set the {@code ord} property.
   * @see #ord
   */
  @Generated
  public void setOrd(BOrd v) { set(ord, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "depth"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code depth} property.
   * @see #getDepth
   * @see #setDepth
   */
  @Generated
  public static final Property depth = newProperty(8, 0, null);
  
  /**
   * Get the {@code depth} property.
   * @see #depth
   */
  @Generated
  public int getDepth() { return getInt(depth); }
  
  /**
   * Set the {@code depth} property.
   * @see #depth
   */
  @Generated
  public void setDepth(int v) { setInt(depth, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "events"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code events} property.
   * @see #getEvents
   * @see #setEvents
   */
  @Generated
  public static final Property events = newProperty(0, BComponentEventMask.EMPTY, null);
  
  /**
   * Get the {@code events} property.
   * @see #events
   */
  @Generated
  public BComponentEventMask getEvents() { return (BComponentEventMask)get(events); }
  
  /**
   * Set the {@code events} property.
   * @see #events
   */
  @Generated
  public void setEvents(BComponentEventMask v) { set(events, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BComponentEventSource.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//////////////////////////////////////////////////////////////////////
// Subscription
//////////////////////////////////////////////////////////////////////
  
  private EventSubscriber subscriber;
  
  public void started()
  {
    subscriber = new EventSubscriber();
    
    if (!getOrd().isNull())
    {
      subscriber.subscribe((BComponent)getOrd().get(), getDepth(), null);
    }
    
    subscriber.setMask(getEvents());
  }
  
  public void stopped()
  {
    subscriber.unsubscribeAll();
  }
  
  @Override
  public void changed(Property property, Context cx)
  {
    if (isRunning())
    {
      if (property.equals(ord) || property.equals(depth))
      {
        subscriber.unsubscribeAll();
        
        if (!getOrd().isNull())
        {
          BOrd ord = getOrd();
          
          subscriber.subscribe((BComponent)ord.get(), getDepth(), cx);
        }
      }
      
      if (property.equals(events))
      {
        subscriber.setMask(getEvents());
      }
    }
    
    super.changed(property, cx);
  }
  
//////////////////////////////////////////////////////////////////////
// EventSubscriber
//////////////////////////////////////////////////////////////////////

  private class EventSubscriber
    extends Subscriber
  {
    public EventSubscriber()
    {
      setMask(getEvents());
    }
    
    public void event(BComponentEvent event)
    {
      if (getEvents().includes(event.getId()))
      {
        BEvent e = new BEvent();
        e.setValue((BComponentEvent)event.clone());
        e.setSource(BOrdList.make(event.getSourceComponent().getNavOrd()));
        process(e);
      }
    }
  }
}
