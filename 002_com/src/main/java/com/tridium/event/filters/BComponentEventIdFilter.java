package com.tridium.event.filters;

import javax.baja.event.BEvent;
import javax.baja.event.BEventFilter;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
  name = "eventId",
  type = "BDynamicEnum",
  defaultValue = "BDynamicEnum.make(0, BEnumRange.make(BComponentEvent.getIdStrings()))",
  flags = 8
)
public class BComponentEventIdFilter
  extends BEventFilter
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "eventId"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>eventId</code> property.
   * @see #getEventId
   * @see #setEventId
   */
  @Generated
  public static final Property eventId = newProperty(8, BDynamicEnum.make(0, BEnumRange.make(BComponentEvent.getIdStrings())), null);
  
  /**
   * Get the <code>eventId</code> property.
   * @see #eventId
   */
  @Generated
  public BDynamicEnum getEventId() { return (BDynamicEnum)get(eventId); }
  
  /**
   * Set the <code>eventId</code> property.
   * @see #eventId
   */
  @Generated
  public void setEventId(BDynamicEnum v) { set(eventId, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BComponentEventIdFilter.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public static BComponentEventIdFilter make(int id)
    {
        BComponentEventIdFilter bcf = new BComponentEventIdFilter();
        bcf.setEventId(BDynamicEnum.make(id, ((BDynamicEnum)eventId.getDefaultValue()).getRange()));
        return bcf;
    }

    @Override
    public void doProcess(BEvent event)
    {
        if (event.getValue() != null && event.getValue().getType().is(BComponentEvent.TYPE))
        {
            BComponentEvent componentEvent = (BComponentEvent)event.getValue();
            if (componentEvent.getId() == getEventId().getOrdinal())
                fireEvent(event);
        }
    }
}
