package com.tridium.box;

import com.tridium.box.json.BoxWriter;
import com.tridium.box.json.BsonEncoderPlugin;
import com.tridium.json.JSONObject;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.UnitDatabase;

/**
 * BUnitChannel ("unit") serves "get": the unit of a name or symbol (the body) as BSON.
 */
@NiagaraType
public final class BUnitChannel
  extends BBoxChannel
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUnitChannel.class);

  @Override
  public String getChannelName() { return "unit"; }

  @Override
  public boolean service(String relPath, Object msg, BoxWriter boxOut, BoxOp boxOp) throws Exception
  {
    if (!"get".equals(relPath)) return false;
    // The body is taken as text; the unit goes back as a BSON object.
    boxOut.value(new JSONObject(BsonEncoderPlugin.marshal(UnitDatabase.getUnit(msg.toString()), boxOp)));
    return true;
  }
}
