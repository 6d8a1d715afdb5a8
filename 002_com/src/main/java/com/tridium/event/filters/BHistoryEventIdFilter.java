package com.tridium.event.filters;

import javax.baja.event.BEvent;
import javax.baja.event.BEventFilter;
import javax.baja.history.BHistoryEvent;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
  name = "eventId",
  type = "BDynamicEnum",
  defaultValue = 
    "BDynamicEnum.make(0, BEnumRange.make(new String[] { " +
    "\"created\", \"deleted\", \"appended\", " +
    "\"updated\", \"clearedAllRecords\", " +
    "\"clearedOldRecords\", \"renamed\", " +
    "\"resized\", \"dbOpened\", " +
    "\"dbClosed\", \"dbFlushed\", " +
    "\"dbSaved\", \"configChanged\" }))",
  flags = 8
)
public class BHistoryEventIdFilter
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
  public static final Property eventId = newProperty(8, BDynamicEnum.make(0, BEnumRange.make(new String[] {
        "created", "deleted", "appended",
        "updated", "clearedAllRecords",
        "clearedOldRecords", "renamed",
        "resized", "dbOpened",
        "dbClosed", "dbFlushed",
        "dbSaved", "configChanged" })), null);
  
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
  public static final Type TYPE = Sys.loadType(BHistoryEventIdFilter.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public static BHistoryEventIdFilter make(int id)
    {
        BHistoryEventIdFilter heif = new BHistoryEventIdFilter();
        heif.setEventId(BDynamicEnum.make(id, ((BDynamicEnum)eventId.getDefaultValue()).getRange()));
        return heif;
    }

    @Override
    public void doProcess(BEvent event)
    {
        if (event.getValue() != null && event.getValue().getType().is(BHistoryEvent.TYPE))
        {
            BHistoryEvent historyEvent = (BHistoryEvent)event.getValue();
            if (historyEvent.getId() == getEventId().getOrdinal())
                fireEvent(event);
        }
    }
}
