package com.tridium.box;

import com.tridium.box.json.BoxWriter;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BServerSessionHandler is the base of the handlers a client makes on its server session (by type,
 * under an id of its choice) and then calls by key. A handler with events for the client tells its
 * session (BServerSession.newEvents), which then takes them with detachEvents.
 */
@NiagaraType
public abstract class BServerSessionHandler
  extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BServerSessionHandler.class);

  /**
   * Set the handler up with the client's argument; the result is the answer to the client.
   */
  public abstract Object init(Object arg, BoxOp op) throws Exception;

  /**
   * Serve a call with a key and an argument (possibly null), writing the answer to out.
   * @return false if the key is not one of this handler's.
   */
  public abstract boolean service(String key, Object arg, BoxWriter out, BoxOp op) throws Exception;

  /**
   * The events waiting for the client, taken away from the handler, or null if there are none.
   */
  public Object detachEvents(BoxOp op) throws Exception
  {
    // By default a handler never has events, so handlers that send nothing unasked need not
    // override this.
    return null;
  }
}
