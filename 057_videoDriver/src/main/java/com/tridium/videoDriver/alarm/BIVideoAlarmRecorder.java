/*
 * Lets code ask a component to start recording video for an alarm, by passing the BAlarmRecord of
 * that alarm to startRecordingAlarm.
 */
package com.tridium.videoDriver.alarm;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType

public interface BIVideoAlarmRecorder
  extends BInterface
{
///////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BIVideoAlarmRecorder.class);

  public void startRecordingAlarm(BAlarmRecord alarmRec);

}
