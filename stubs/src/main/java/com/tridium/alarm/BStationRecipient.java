// Stand-in for the host framework: the recipient that sends alarms to another station; no other
// station is here, so it keeps the last alarm it was given.
package com.tridium.alarm;

import javax.baja.alarm.BAlarmRecipient;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStationRecipient
  extends BAlarmRecipient
{
  public static final Property lastAlarm = newProperty(Flags.READONLY | Flags.TRANSIENT, new BAlarmRecord(), null);

  public void handleAlarm(BAlarmRecord record) { set(lastAlarm, record.newCopy(), null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStationRecipient.class);
}
