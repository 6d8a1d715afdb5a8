package com.tridium.event.filters;

import javax.baja.event.BEvent;
import javax.baja.event.BEventFilter;
import javax.baja.history.BHistoryEvent;
import javax.baja.history.BHistoryId;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
  name = "historyId",
  type = "BHistoryId",
  defaultValue = "BHistoryId.DEFAULT",
  flags = 8
)
public class BHistoryIdFilter
  extends BEventFilter
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "historyId"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>historyId</code> property.
   * @see #getHistoryId
   * @see #setHistoryId
   */
  @Generated
  public static final Property historyId = newProperty(8, BHistoryId.DEFAULT, null);
  
  /**
   * Get the <code>historyId</code> property.
   * @see #historyId
   */
  @Generated
  public BHistoryId getHistoryId() { return (BHistoryId)get(historyId); }
  
  /**
   * Set the <code>historyId</code> property.
   * @see #historyId
   */
  @Generated
  public void setHistoryId(BHistoryId v) { set(historyId, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BHistoryIdFilter.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public static BHistoryIdFilter make(BHistoryId historyId)
    {
        BHistoryIdFilter filter = new BHistoryIdFilter();
        filter.setHistoryId(historyId);
        return filter;
    }
    
    @Override
    public void doProcess(BEvent event)
    {
        if (event.getValue() != null && event.getValue().getType().is(BHistoryEvent.TYPE))
        {
            BHistoryEvent ev = (BHistoryEvent)event.getValue();
            
            if (ev.getHistoryId() == null)
            {
                if (getHistoryId().equals(BHistoryId.NULL))
                    fireEvent(event);
            }
            else if (ev.getHistoryId().equals(getHistoryId()))
                fireEvent(event);
        }
    }
}
