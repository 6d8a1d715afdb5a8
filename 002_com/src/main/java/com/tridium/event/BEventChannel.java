package com.tridium.event;

import com.tridium.fox.session.FoxRequest;
import com.tridium.fox.session.FoxResponse;
import com.tridium.fox.sys.BFoxChannel;

import javax.baja.event.BEvent;
import javax.baja.event.BEventService;
import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEventChannel is the fox channel "Event": it sends an event to the station at the other end of
 * the connection, where the event service processes it.
 */
@NiagaraType
public class BEventChannel
  extends BFoxChannel
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BEventChannel.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BEventChannel()
  {
    super("Event");
  }

  /**
   * Send the event to the remote station.
   *
   * @param event event
   */
  public void sendEvent(BEvent event)
  {
    try
    {
      FoxRequest req = makeRequest("event");
      req.add("event", ValueDocEncoder.encodeToString(event));
      sendSync(req);
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException("Cannot send event: " + e, e);
    }
  }

  /**
   * An event from the remote station is processed by this station's event service.
   */
  @Override
  public FoxResponse process(FoxRequest req)
    throws Throwable
  {
    if (!"event".equals(req.command)) return super.process(req);
    BEventService.get().process((BEvent)ValueDocDecoder.decodeFromString(req.getString("event")));
    return null;
  }
}
