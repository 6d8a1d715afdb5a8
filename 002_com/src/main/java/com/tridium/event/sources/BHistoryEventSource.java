package com.tridium.event.sources;

import javax.baja.event.BEvent;
import javax.baja.event.BEventService;
import javax.baja.event.BEventSource;
import javax.baja.history.BHistoryEvent;
import javax.baja.history.BHistoryService;
import javax.baja.history.HistoryEventListener;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A BHistoryEventSource routes history events into the event system.
 * It registers as a history event listener on the HistoryService
 * database and routes the received events into the event system.
 *
 */
@NiagaraType
public class BHistoryEventSource
  extends BEventSource
  implements HistoryEventListener
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BHistoryEventSource.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//////////////////////////////////////////////////////////////////////
// Service
//////////////////////////////////////////////////////////////////////
  
  /**
   * Register with the history service to receive history events.
   */
  public void started()
  {
    BHistoryService historyService = (BHistoryService)(Sys.getService(BHistoryService.TYPE));
    if (historyService.getDatabase() != null && historyService.getDatabase().isOpen())
    {
      historyService.getDatabase().addHistoryEventListener(this);
    }
    else
    {
      BEventService.log.warning("HistoryEventSource unable to access history database.");
    }
  }
  
  /**
   * Unregister from the history event service.
   */
  public void stopped()
  {
    BHistoryService historyService = (BHistoryService)(Sys.getService(BHistoryService.TYPE));
    if (historyService.getDatabase() != null)
    {
      historyService.getDatabase().removeHistoryEventListener(this);
    }
  }

//////////////////////////////////////////////////////////////////////
// HistoryEventListener
//////////////////////////////////////////////////////////////////////

  /**
   * Convert the received history event to a BEvent and route it.
   * 
   * @param event event
   */
  @Override
  public void historyEvent(BHistoryEvent event)
  {
    BEvent e = new BEvent();
    e.setValue((BHistoryEvent)event.clone());
 
    process(e);
  }
}
