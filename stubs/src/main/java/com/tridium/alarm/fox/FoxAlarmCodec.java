// Stand-in for the host framework: an alarm record in a fox message (its value document as "rec").
package com.tridium.alarm.fox;

import java.io.IOException;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;

import com.tridium.fox.message.FoxMessage;

public final class FoxAlarmCodec
{
  private FoxAlarmCodec() {}

  public static FoxMessage encodeAlarm(BAlarmRecord record) throws IOException
  {
    FoxMessage msg = new FoxMessage();
    msg.add("rec", ValueDocEncoder.encodeToString(record));
    return msg;
  }

  public static BAlarmRecord decodeAlarm(FoxMessage msg) throws IOException
  {
    return (BAlarmRecord)ValueDocDecoder.decodeFromString(msg.getString("rec"));
  }
}
