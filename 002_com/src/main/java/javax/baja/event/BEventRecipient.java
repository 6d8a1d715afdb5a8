package javax.baja.event;

import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * A BEventRecipient is a BEventFilter that routes the event to all listeners.
 * 
 */
@NiagaraType
@NiagaraProperty(
  name = "enabled",
  type = "boolean",
  defaultValue = "true"
)
@NiagaraAction(
  name = "process",
  parameterType = "BEvent",
  defaultValue = "new BEvent()",
  flags = 24,
  override = true
)
public abstract class BEventRecipient
  extends BEventFilter
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "enabled"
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
  // Action "process"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code process} action.
   * @see #doProcess
   */
  @Generated
  public static final Action process = newAction(24, new BEvent(), null);
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BEventRecipient.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  /**
   * This is the method to overwrite to handle the event received.
   * 
   * @param event event 
   */
  public abstract void eventReceived(BEvent event);

  /**
   * Confirm the source is enabled, then call eventReceived(BEvent)
   */
  @Override
  public final void doProcess(BEvent event)
  {
    BEventService eventService = getEventService();
    
    if (getEnabled() &&
        eventService != null &&
        getEventService().isOperational())
    {
      eventReceived(event);
      fireEvent(event);
    }
  }
  
  /*
   * post
   * @see javax.baja.sys.BComponent#post(javax.baja.sys.Action, 
   * javax.baja.sys.BValue, javax.baja.sys.Context)
   */
  @Override
  public IFuture post(Action action, BValue value, Context cx)
  {
    //Post to the event queue
    if (action.equals(process))
    {
      BEventService.get().queue.enqueue(new Invocation(this, action, value, cx));
      return null;
    }
    else
    {
      return super.post(action, value, cx);
    }
  }
  
  /**
   * BIcon
   */
  private static final BIcon icon = BIcon.make(BOrdList.make(new BOrd[] {
      BOrd.make("module://icons/x16/rectangle.png"),
      BOrd.make("module://event/icons/eventBadge.png")
      }));
  
  /*
   * (non-Javadoc)
   * @see javax.baja.sys.BComponent#getIcon()
   */
  @Override
  public BIcon getIcon()
  {
    return icon;
  }
}
