// Stand-in for the host framework: the recipient that shows alarms in alarm consoles: it keeps the
// last alarm it was given and sends each alarm to the consoles registered on it.
package com.tridium.alarm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.alarm.BAlarmRecipient;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.fox.BFoxProxySession;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.fox.sys.BFoxChannelRegistry;
import com.tridium.fox.sys.BFoxSession;

public class BConsoleRecipient
  extends BAlarmRecipient
{
  public static final Property lastAlarm = newProperty(Flags.READONLY | Flags.TRANSIENT, new BAlarmRecord(), null);
  public static final Property defaultTimeRange = newProperty(0, BDynamicTimeRange.DEFAULT, null);
  /** Fired with each alarm that needs acknowledging. */
  public static final Topic newUnackedAlarm = newTopic(0, BAlarmRecord.TYPE, null);

  public BDynamicTimeRange getDefaultTimeRange() { return (BDynamicTimeRange)get(defaultTimeRange); }
  public void setDefaultTimeRange(BDynamicTimeRange v) { set(defaultTimeRange, v, null); }

  public void fireNewUnackedAlarm(BAlarmRecord record) { fire(newUnackedAlarm, record, null); }

  public void handleAlarm(BAlarmRecord record)
  {
    set(lastAlarm, record.newCopy(), null);
    if (!record.isAcknowledged()) fireNewUnackedAlarm((BAlarmRecord)record.newCopy());
    tellConsoles(record);
  }

  /** Shows the alarm in the alarm consoles registered on this recipient (BAlarmConsoleChannel). */
  void tellConsoles(BAlarmRecord record)
  {
    for (Map.Entry<BAlarmConsoleChannel, String> e : consoles.entrySet()) e.getKey().sendAlarm(e.getValue(), record);
  }

  /** The fox session the recipient is reached through (see BFoxSession.sessionFor), or null. */
  public BFoxProxySession getSession()
  {
    BComponent root = getRootComponent();
    return root instanceof BStation ? BFoxSession.sessionFor((BStation)root) : null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConsoleRecipient.class);

  /** The console channels registered on this recipient, with the ord each gave for it. */
  final Map<BAlarmConsoleChannel, String> consoles = new ConcurrentHashMap<>();

  static
  {
    // each fox connection of a station gets the station's end of the alarm console channel
    BFoxChannelRegistry.getPrototype().add("alarmui", new BAlarmConsoleChannel());
  }
}
