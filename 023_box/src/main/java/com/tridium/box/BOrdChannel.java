package com.tridium.box;

import com.tridium.box.json.BoxWriter;
import com.tridium.box.json.BsonEncoderPlugin;
import com.tridium.json.JSONObject;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BOrdChannel ("ord") serves "resolve": it resolves an ord (the body) in the station and
 * answers the value it names as BSON.
 */
@NiagaraType
public final class BOrdChannel
  extends BBoxChannel
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrdChannel.class);

  @Override
  public String getChannelName() { return "ord"; }

  @Override
  public boolean service(String relPath, Object msg, BoxWriter boxOut, BoxOp boxOp) throws Exception
  {
    if (!"resolve".equals(relPath)) return false;
    // The ord is resolved against the station with the operation as context.
    BObject value = BOrd.make(msg.toString()).get(Sys.getStation(), boxOp);
    // A result that is not a BValue, including null, is refused with the body in the message.
    if (!(value instanceof BValue)) throw new Exception("Not a value: " + msg);
    boxOut.value(new JSONObject(BsonEncoderPlugin.marshal((BValue)value, boxOp)));
    return true;
  }
}
