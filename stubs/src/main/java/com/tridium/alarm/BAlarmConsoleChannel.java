// Stand-in for the host framework: the fox channel between an alarm console and the station. This
// class is the station's end: it gives a console the query of a console recipient's alarms and
// registers it for the recipient's new alarms ("new"), and it stores the acks and updates the
// console sends. Consoles talk through a subclass of their own on their end.
package com.tridium.alarm;

import java.util.Iterator;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmClass;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.alarm.fox.FoxAlarmCodec;
import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.message.FoxTuple;
import com.tridium.fox.session.FoxRequest;
import com.tridium.fox.session.FoxResponse;
import com.tridium.fox.session.InvalidCommandException;
import com.tridium.fox.sys.BFoxChannel;

public class BAlarmConsoleChannel
  extends BFoxChannel
{
  /** Held while a console talks on the channel. */
  public static final Object CHANNEL_MUTEX = new Object();

  public BAlarmConsoleChannel() { this("alarmui"); }

  protected BAlarmConsoleChannel(String name) { super(name); }

  public FoxResponse process(FoxRequest request) throws Exception
  {
    FoxResponse response = new FoxResponse();
    try
    {
      switch (request.command)
      {
        case "getInitialAlarmQuery":
          BConsoleRecipient recipient = recipient(request);
          recipient.consoles.put(this, request.getString("ord"));
          response.add("query", AlarmUtil.make(service()).getInitialAlarmQuery(recipient));
          break;
        case "unregister":
          recipient(request).consoles.remove(this);
          break;
        case "ack":
          for (FoxTuple t : request.list("alarm")) ack(FoxAlarmCodec.decodeAlarm((FoxMessage)t));
          break;
        case "updateAlarm":
          update(FoxAlarmCodec.decodeAlarm(request.getMessage("alarm")), AlarmActionEnum.valueOf(request.getString("action")));
          break;
        default:
          throw new InvalidCommandException(request.command);
      }
    }
    catch (InvalidCommandException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      response.add("error", String.valueOf(e));
    }
    return response;
  }

  /** Tells the console of a new or changed alarm of the recipient it registered with the ord. */
  void sendAlarm(String recipientOrd, BAlarmRecord record)
  {
    try
    {
      FoxMessage rec = new FoxMessage();
      rec.add("alarm", FoxAlarmCodec.encodeAlarm(record));
      rec.add("ord", recipientOrd);
      FoxRequest msg = makeRequest("new");
      msg.add("alarmRec", rec);
      sendAsync(msg);
    }
    catch (Exception e)
    {
      trace("console gone: " + e);
      for (Iterator<BComponent> it = Sys.getStation().getComponentSpace().iterateAllComponents(); it.hasNext(); )
      {
        BComponent c = it.next();
        if (c instanceof BConsoleRecipient) ((BConsoleRecipient)c).consoles.remove(this);
      }
    }
  }

  private static BConsoleRecipient recipient(FoxRequest request)
  {
    return (BConsoleRecipient)BOrd.make(request.getString("ord")).get(Sys.getStation());
  }

  private static BAlarmService service() { return (BAlarmService)Sys.getService(BAlarmService.TYPE); }

  /** Acknowledges the stored alarm as the console's user, at the console's time. */
  private static void ack(BAlarmRecord given)
  {
    BAlarmRecord rec = stored(given);
    rec.setAckState(BAckState.acked);
    rec.setAckTime(given.getAckTime().isNull() ? BAbsTime.now() : given.getAckTime());
    rec.setUser(given.getUser());
    store(rec);
  }

  /** Notes replace the stored alarm's data; a forced clear stores the console's record. */
  private static void update(BAlarmRecord given, AlarmActionEnum action)
  {
    BAlarmRecord rec = stored(given);
    if (action == AlarmActionEnum.NOTES) rec.setAlarmData(given.getAlarmData());
    else rec = given;
    store(rec);
  }

  private static BAlarmRecord stored(BAlarmRecord given)
  {
    try (AlarmDbConnection conn = service().getAlarmDb().getDbConnection(null))
    {
      BAlarmRecord rec = conn.getRecord(given.getUuid());
      return rec != null ? rec : (BAlarmRecord)given.newCopy();
    }
  }

  /** Stores the changed alarm, counts its class again and shows it in the consoles that show its class. */
  private static void store(BAlarmRecord rec)
  {
    BAlarmService service = service();
    rec.setLastUpdate(BAbsTime.now());
    try (AlarmDbConnection conn = service.getAlarmDb().getDbConnection(null))
    {
      conn.update(rec);
    }
    BAlarmClass cls = service.lookupAlarmClass(rec.getAlarmClass());
    if (cls == null) cls = service.getDefaultAlarmClass();
    if (cls != null) cls.updateCounts(service.getAlarmDb().copies());
    for (Iterator<BComponent> it = Sys.getStation().getComponentSpace().iterateAllComponents(); it.hasNext(); )
    {
      BComponent c = it.next();
      if (c instanceof BConsoleRecipient && ((BConsoleRecipient)c).accept(rec)) ((BConsoleRecipient)c).tellConsoles(rec);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmConsoleChannel.class);
}
