package com.tridium.box;

import com.tridium.box.json.BoxWriter;
import com.tridium.box.json.BsonEncoderPlugin;
import com.tridium.json.JSONObject;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAlarmChannel ("alarm") serves "query": the records of the station's alarm database, each
 * as BSON.
 */
@NiagaraType
public final class BAlarmChannel
  extends BBoxChannel
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmChannel.class);

  @Override
  public String getChannelName() { return "alarm"; }

  @Override
  public boolean service(String relPath, Object msg, BoxWriter boxOut, BoxOp boxOp) throws Exception
  {
    // Any other path returns false, so this channel does not serve the message.
    if (!"query".equals(relPath)) return false;
    BAlarmService service = (BAlarmService)Sys.getService(BAlarmService.TYPE);
    // The whole alarm database goes out as one array, each record marshalled with the operation's
    // context.
    boxOut.array();
    for (BAlarmRecord record : service.getAlarmDb().cursor())
      boxOut.value(new JSONObject(BsonEncoderPlugin.marshal(record, boxOp)));
    boxOut.endArray();
    return true;
  }
}
