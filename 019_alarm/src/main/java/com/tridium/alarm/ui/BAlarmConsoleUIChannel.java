package com.tridium.alarm.ui;

import com.tridium.alarm.AlarmActionEnum;
import com.tridium.alarm.BAlarmConsoleChannel;
import com.tridium.alarm.BConsoleRecipient;
import com.tridium.alarm.fox.FoxAlarmCodec;
import com.tridium.alarm.ui.portal.BAlarmPortalTool;
import com.tridium.alarm.ui.portal.BPortalAlarmConsole;
import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.message.FoxTuple;
import com.tridium.fox.session.FoxRequest;
import com.tridium.fox.session.FoxResponse;
import com.tridium.fox.session.InvalidCommandException;

import java.util.HashMap;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BAlarmConsoleUIChannel
  extends BAlarmConsoleChannel
{
//  <editor-fold defaultstate="collapsed" desc=" Generated Code ">
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAlarmConsoleUIChannel.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//  </editor-fold>

  public BAlarmConsoleUIChannel()
  {
    super("alarmui");
  }

  public FoxResponse process(FoxRequest request) throws Exception
  {
    String command = request.command;

    if(isTraceOn()) trace("AlarmConsoleChannel: command = " + command);

    if (command == "new") return newAlarms(request);
    if (command == "error") return error(request);


    throw new InvalidCommandException(command);
  }

  private FoxResponse newAlarms(FoxRequest request)
  {
    if(isTraceOn())
    {
      trace("received: new");
      request.dump();
    }
    FoxTuple[] msgs = request.list("alarmRec");
    for(int m = 0; m < msgs.length; m++)
    {
      try
      {
        BAlarmRecord alarm = FoxAlarmCodec.decodeAlarm(((FoxMessage)msgs[m]).getMessage("alarm"));
        String recipOrd = ((FoxMessage)msgs[m]).getString("ord");

        BAlarmConsole[] consoles = getConsolesRegisteredOn(recipOrd);


        for(int i = 0; i < consoles.length; i++)
        {

          if(consoles[i] == null) //we are dealing with a BAlarmPortalTool
          {
            BOrdList src = alarm.getSource();
            BAlarmRecord rec = (BAlarmRecord)alarm.newCopy();
            BOrd ord = recipOrdMap.get(recipOrd);

            if(ord != null)
            {
              src = BOrdList.add(src, ord);
              rec.setSource(src);
              tool.processAlarm(rec);
            }

          }
          
          else if(consoles[i] instanceof BPortalAlarmConsole)
          {
            BOrdList src = alarm.getSource();
            BAlarmRecord rec = (BAlarmRecord)alarm.newCopy();
            BOrd ord = recipOrdMap.get(recipOrd);

            if(ord != null)
            {
              src = BOrdList.add(src, ord);
              rec.setSource(src);
              consoles[i].processAlarm(rec);
            }
          }

          else
            consoles[i].processAlarm(alarm);
        }
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
    return null;
  }

  public void ackAlarms(BConsoleRecipient recip, BAlarmRecord[] alarms) throws Exception
  {
    int BATCH_SIZE = 100;
    int start = 0; // starting index
    int stop = (BATCH_SIZE < alarms.length) ? BATCH_SIZE : alarms.length; // stoping (exclusive) index

    while(start < alarms.length)
    {
      FoxRequest msg = makeRequest("ack");

      msg.add("ord", recip.getOrdInSession().encodeToString());

      for(int i = start; i < stop; i++)
        msg.add("alarm", FoxAlarmCodec.encodeAlarm(alarms[i]));

      if(isTraceOn()) trace("sending: ack");

      try
      {
        int msgSize = msg.list("alarm").length;
        sendAsync(msg);
      }
      catch(Exception e)
      {
        throw e;
      }

      start = stop;
      stop = stop + BATCH_SIZE;
      stop = (stop < alarms.length) ? stop : alarms.length;

      try
      {
        Thread.sleep(100);
      }
      catch(Exception e) { /* do nothing */ }
    }
  }

  public String getInitialAlarmQuery(BAlarmConsole console, BConsoleRecipient recip)
    throws Exception
  {
    return getInitialAlarmQuery(console, recip, BOrd.NULL);
  }

  public String getInitialAlarmQuery(BAlarmPortalTool tool, BConsoleRecipient recip)
    throws Exception
  {
    this.tool = tool;
    return getInitialAlarmQuery(null, recip, BOrd.NULL);
  }

  public String getInitialAlarmQuery(BAlarmConsole console, BConsoleRecipient recip, BOrd consoleOrd)
    throws Exception
  {
    FoxRequest msg = makeRequest("getInitialAlarmQuery");
    String recipOrd = recip.getOrdInSession().encodeToString();
    msg.add("ord", recipOrd);
    if(consoleOrd != null && !consoleOrd.isNull())
    {
      recipOrdMap.put(recipOrd, consoleOrd);
    }
    try
    {
      FoxResponse resp = sendSync(msg);
      String error = resp.getString("error", null);
      if(error != null) throw new Exception(error);
      register(console, recipOrd);
      return resp.getString("query");
    }
    catch(java.io.IOException e)
    {
      return "";
    }
  }

  private FoxResponse error(FoxRequest request)
  {
    try
    {
      String message = request.getString("msg");
      Exception error = new Exception(request.getString("error"));
      String recipOrd = request.getString("ord");

      BAlarmConsole[] consoles = getConsolesRegisteredOn(recipOrd);
      for(int i = 0; i < consoles.length; i++)
        if(consoles[i] != null)
          consoles[i].showError(message, error);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Unregister as an AlarmConsole for this recipient
   */
  public void unregister(BConsoleRecipient recip) throws Exception
  {
    FoxRequest msg = makeRequest("unregister");
    String recipOrd = recip.getOrdInSession().encodeToString();
    msg.add("ord", recipOrd);

    try
    {
      FoxResponse resp = sendSync(msg);
      String error = resp.getString("error", null);
      if(error != null) throw new Exception(error);
    }
    catch(java.io.IOException e) { }
  }

  /**
   * Update the alarm record
   */
  public void updateAlarm(BAlarmRecord alarm, AlarmActionEnum alarmAction)
         throws Exception
  {
    FoxRequest msg = makeRequest("updateAlarm");

    msg.add("alarm", FoxAlarmCodec.encodeAlarm(alarm));
    msg.add("action", alarmAction.name());

    if(isTraceOn())
    {
      trace("sending: update : " + "timestamp: "+ alarm.getTimestamp());
      trace("              source: " + alarm.getSource().encodeToString());
    }

    try
    {
      FoxResponse resp = sendSync(msg);
      String error = resp.getString("error", null);
      if(error != null) throw new Exception(error);
    }
    catch(java.io.IOException e) { }
    catch(Exception e)
    {
      throw e;
    }

  }

  /* ---------------------------------------------------------------
   Register for alarms for this recipient
  --------------------------------------------------------------- */

  private Array<String> recips = new Array<String>(String.class);
  private Array<BAlarmConsole> consoles =
    new Array<BAlarmConsole>(BAlarmConsole.class);

  private HashMap<String, BOrd> recipOrdMap = new HashMap<String, BOrd>();

  private BAlarmPortalTool tool;//for alarm portal

  private void register(BAlarmConsole console, String recipOrd)
  {
    recips.add(recipOrd);
    consoles.add(console);
  }

  public void unregister(BAlarmConsole console)
  {
    int index = consoles.indexOf(console);
    if(index < 0) return;
    if(consoles.size() > index) consoles.remove(index);
    if(recips.size() > index) recips.remove(index);
  }

  private BAlarmConsole[] getConsolesRegisteredOn(String recipOrd)
  {
    Array<BAlarmConsole> retVal = new Array<BAlarmConsole>(BAlarmConsole.class);
    for(int i = 0; i < recips.size(); i++)
      if(recips.get(i).equals(recipOrd)) retVal.add(consoles.get(i));
    return retVal.trim();
  }

}
