package com.tridium.box;

import com.tridium.box.json.BoxWriter;
import com.tridium.json.JSONObject;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTransferChannel ("transfer") serves "copy": it copies the component of one ord ("from")
 * into the component of another ("to") under a free name, and answers that name.
 */
@NiagaraType
public final class BTransferChannel
  extends BBoxChannel
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTransferChannel.class);

  @Override
  public String getChannelName() { return "transfer"; }

  @Override
  public boolean service(String relPath, Object msg, BoxWriter boxOut, BoxOp boxOp) throws Exception
  {
    if (!"copy".equals(relPath)) return false;
    JSONObject body = (JSONObject)msg;
    // Both ords resolve with the request's op, and each must name a component, or the cast fails.
    BComponent from = (BComponent)BOrd.make(body.getString("from")).get(Sys.getStation(), boxOp);
    BComponent to = (BComponent)BOrd.make(body.getString("to")).get(Sys.getStation(), boxOp);
    // The trailing "?" lets add pick a free name; the name actually used is the answer.
    Property copy = to.add(from.getName() + "?", from.newCopy(), 0, boxOp);
    boxOut.value(copy.getName());
    return true;
  }
}
