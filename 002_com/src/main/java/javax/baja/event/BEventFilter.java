package javax.baja.event;

import com.tridium.event.BEventSourceFolder;

import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraTopic;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * A BEventFilter is a component that receives an event, then passes the event 
 * through to subscribers.  Classes are required to override the doProcess(BEvent)
 * method to intentionally define how the event is operated on or if it is simply
 * routed through.
 * 
 */
@NiagaraType
@NiagaraTopic(
  name = "event",
  eventType = "BEvent",
  flags = 8
)
@NiagaraAction(
  name = "process",
  parameterType = "BEvent",
  defaultValue = "new BEvent()",
  flags = 8
)
public abstract class BEventFilter
  extends BComponent
  implements BIEventRoutable
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Action "process"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code process} action.
   * @see #doProcess
   */
  @Generated
  public static final Action process = newAction(8, new BEvent(), null);
  
  /**
   * Invoke the {@code process} action.
   * @see #doProcess
   */
  @Override
  @Generated
  public void process(BEvent parameter) { invoke(process, parameter, null); }
  
  ////////////////////////////////////////////////////////////////
  // Topic "event"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code event} topic.
   * @see #fireEvent
   */
  @Generated
  public static final Topic event = newTopic(8, null);
  
  /**
   * Fire an event for the {@code event} topic.
   * @see #event
   */
  @Generated
  public void fireEvent(BEvent event) { fire(BEventFilter.event, event, null); }
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BEventFilter.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public abstract void doProcess(BEvent event);
  
/////////////////////////////////////////////////////////////////////////
// Relationships
/////////////////////////////////////////////////////////////////////////

  /**
   * A BEventFilter can only live under the service, or
   * under a BEventSourceFolder.
   *
   * @param parent parent component
   */
  public final boolean isParentLegal(BComponent parent)
  {
    if ((parent instanceof BEventService) || (parent instanceof BEventSourceFolder))
      return true;
    return false;
  }

  /**
   * Walk up the tree and find the BEventService.
   */
  public final BEventService getEventService()
  {
    for(BComplex pos = getParent(); pos != null; pos = pos.getParent())
      if(pos.getType().is(BEventService.TYPE)) return ((BEventService)pos);
    return null;
  }    
  
/////////////////////////////////////////////////////////////////////////
// BIEventRoutable
/////////////////////////////////////////////////////////////////////////

  /**
   * Route the source events into the next(s) in the chain.
   * 
   * @param from BIEventRoutable
   * 
   * @return the given routable
   */  
  @Override
  public final BIEventRoutable routeTo(BIEventRoutable from)
  {
    return routeTo(null, from);
  }
  
  /**
   * Route the source events into the next(s) in the chain.
   * 
   * @param name name for the event routable 'from' to be added under
   * @param from BIEventRoutable
   * 
   * @return the given routable
   */  
  @Override
  public final BIEventRoutable routeTo(String name, BIEventRoutable from)
  {
    ((BEventService)(Sys.getService(BEventService.TYPE))).add(name, (BComponent)from, 6);

    BComponent to = (BComponent)from;
    to.linkTo(this, event, process);
    return from;
  }

  /*
   * (non-Javadoc)
   * @see javax.baja.sys.BComponent#getIcon()
   */
  @Override
  public BIcon getIcon()
  {
    return icon;
  }

  /**
   * BIcon
   */
  private static final BIcon icon = BIcon.make(BOrdList.make(new BOrd[] {
      BOrd.make("module://icons/x16/filter.png"),
      BOrd.make("module://event/icons/eventBadge.png")
      }));
}
