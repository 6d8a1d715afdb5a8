// Stand-in for the host framework: the recipient that shows alarms in alarm consoles; no console
// runs here, so it keeps the last alarm it was given.
package com.tridium.alarm;

import javax.baja.alarm.BAlarmRecipient;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BConsoleRecipient
  extends BAlarmRecipient
{
  public static final Property lastAlarm = newProperty(Flags.READONLY | Flags.TRANSIENT, new BAlarmRecord(), null);

  public void handleAlarm(BAlarmRecord record) { set(lastAlarm, record.newCopy(), null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConsoleRecipient.class);
}
