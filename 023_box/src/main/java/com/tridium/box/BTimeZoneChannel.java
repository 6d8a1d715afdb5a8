package com.tridium.box;

import com.tridium.box.json.BoxWriter;

import java.time.Instant;
import java.time.zone.ZoneRules;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;

/**
 * BTimeZoneChannel ("timeZone") serves "get": a time zone by id (the body; the station's
 * own zone when it is empty) with its offset from UTC now and whether daylight saving is in effect.
 */
@NiagaraType
public final class BTimeZoneChannel
  extends BBoxChannel
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeZoneChannel.class);

  @Override
  public String getChannelName() { return "timeZone"; }

  @Override
  public boolean service(String relPath, Object msg, BoxWriter boxOut, BoxOp boxOp) throws Exception
  {
    if (!"get".equals(relPath)) return false;
    // A body that is not a string also gives the station's own zone.
    String id = msg instanceof String ? (String)msg : "";
    // The offset and daylight saving are both read for the same instant.
    ZoneRules rules = (id.isEmpty() ? BTimeZone.getLocal() : BTimeZone.make(id)).getZoneId().getRules();
    Instant now = Instant.now();
    // The offset is in milliseconds; for example, UTC+2 gives 2 × 3600 × 1000 = 7,200,000. The id
    // is echoed as given, or the local zone's id when the body is empty.
    boxOut.object()
      .key("id").value(id.isEmpty() ? BTimeZone.getLocal().getId() : id)
      .key("offset").value(rules.getOffset(now).getTotalSeconds() * 1000L)
      .key("dst").value(rules.isDaylightSavings(now))
      .endObject();
    return true;
  }
}
