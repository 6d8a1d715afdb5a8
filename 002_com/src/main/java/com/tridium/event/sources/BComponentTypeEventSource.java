package com.tridium.event.sources;

import javax.baja.event.BEvent;
import javax.baja.event.BEventSource;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BComponentEventMask;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeSubscriber;
import javax.baja.util.BTypeSpec;

/**
 * A BComponentTypeEventSource is used to subscribe to a group of Components,
 * specified by a type (BTypeSpec), and filter for specific events.  Each event
 * is routed as a BEvent from the source component to the subscriber.
 *
 */
@NiagaraType
@NiagaraProperties(
  {
    @NiagaraProperty(
      name = "typeSpec",
      type = "BTypeSpec",
      defaultValue = "BTypeSpec.DEFAULT",
      facets = @Facet(value = "BFacets.make(BFacets.TARGET_TYPE, BString.make(\"baja:Component\"))"),
      flags = 8
    ),
    @NiagaraProperty(
      name = "events",
      type = "BComponentEventMask",
      defaultValue = "BComponentEventMask.EMPTY"
    )
  }
)
public class BComponentTypeEventSource
  extends BEventSource
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "typeSpec"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code typeSpec} property.
   * @see #getTypeSpec
   * @see #setTypeSpec
   */
  @Generated
  public static final Property typeSpec = newProperty(8, BTypeSpec.DEFAULT, BFacets.make("targetType", BString.make("baja:Component")));
  
  /**
   * Get the {@code typeSpec} property.
   * @see #typeSpec
   */
  @Generated
  public BTypeSpec getTypeSpec() { return (BTypeSpec)get(typeSpec); }
  
  /**
   * Set the {@code typeSpec} property.
   * @see #typeSpec
   */
  @Generated
  public void setTypeSpec(BTypeSpec v) { set(typeSpec, v, null); }
  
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
  public static final Type TYPE = Sys.loadType(BComponentTypeEventSource.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//////////////////////////////////////////////////////////////////////
// Service
//////////////////////////////////////////////////////////////////////
  
  private EventTypeSubscriber subscriber;
  
  public void started()
  {
    subscriber = new EventTypeSubscriber(getComponentSpace());
    
    if (!getTypeSpec().isNull())
    {
      subscriber.subscribe(getTypeSpec().getResolvedType(), null);
    }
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
      if (property.equals(typeSpec))
      {
        subscriber.unsubscribeAll();
        
        if (!getTypeSpec().isNull())
        {
          subscriber.subscribe(getTypeSpec().getResolvedType(), null);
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
// EventTypeSubscriber
//////////////////////////////////////////////////////////////////////

  private class EventTypeSubscriber
    extends TypeSubscriber
  {
    public EventTypeSubscriber(BComponentSpace space)
    {
      super(space);
      setMask(getEvents());
    }
    
    public void event(BComponentEvent event)
    {
      if (getEvents().includes(event.getId()))
      {
        BEvent e = new BEvent();
        e.setValue((BComponentEvent)event.clone());
        BOrd navOrd = event.getSourceComponent().getNavOrd();
        if (navOrd != null)
          e.setSource(BOrdList.make(navOrd));
        process(e);
      }
    }
  }
}
