package com.tridium.box;

import com.tridium.box.json.BoxWriter;
import com.tridium.box.json.BsonEncoderPlugin;
import com.tridium.json.JSONObject;

import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryRecord;
import javax.baja.history.BHistoryService;
import javax.baja.history.BIHistory;
import javax.baja.history.db.HistoryDatabaseConnection;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHistoryChannel ("history") serves "query": the records of a history (its id the body,
 * "/device/name"), each as BSON.
 */
@NiagaraType
public final class BHistoryChannel
  extends BBoxChannel
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryChannel.class);

  @Override
  public String getChannelName() { return "history"; }

  @Override
  public boolean service(String relPath, Object msg, BoxWriter boxOut, BoxOp boxOp) throws Exception
  {
    if (!"query".equals(relPath)) return false;
    BHistoryService service = (BHistoryService)Sys.getService(BHistoryService.TYPE);
    // try-with-resources closes the connection on every exit, including the throw for a missing
    // history.
    try (HistoryDatabaseConnection conn = service.getDatabase().getDbConnection(boxOp))
    {
      // The body is the history id, for example "/device/name".
      BIHistory history = conn.getHistory(BHistoryId.make(msg.toString()));
      // An unknown id fails instead of answering an empty array, so an empty array means the
      // history exists but has no records.
      if (history == null) throw new Exception("No history: " + msg);
      boxOut.array();
      for (BHistoryRecord record : history.cursor())
        boxOut.value(new JSONObject(BsonEncoderPlugin.marshal(record, boxOp)));
      boxOut.endArray();
      return true;
    }
  }
}
