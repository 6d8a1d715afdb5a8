// Stand-in for the host framework: the recipient that shows alarms in alarm consoles; no console
// runs here, so it keeps the last alarm it was given.
package com.tridium.alarm;

import javax.baja.alarm.BAlarmRecipient;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

import com.tridium.bql.util.BDynamicTimeRange;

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
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConsoleRecipient.class);
}
