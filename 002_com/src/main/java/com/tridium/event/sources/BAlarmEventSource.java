package com.tridium.event.sources;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.event.BEvent;
import javax.baja.event.BEventSource;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

/**
 * A BAlarmEventSource routes alarms into the event system.
 *
 */
@NiagaraType
@NiagaraAction(
  name = "routeAlarm",
  parameterType = "BAlarmRecord",
  defaultValue = "new BAlarmRecord()",
  flags = 8
)
public class BAlarmEventSource extends BEventSource
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Action "routeAlarm"
  ////////////////////////////////////////////////////////////////
  
  /** Slot for the {@code routeAlarm} action. */
  @Generated
  public static final Action routeAlarm = newAction(8, new BAlarmRecord(), null);
  
  /** Invoke the {@code routeAlarm} action. */
  @Generated
  public void routeAlarm(BAlarmRecord parameter) { invoke(routeAlarm, parameter, null); }
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BAlarmEventSource.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////
  
  public void doRouteAlarm(BAlarmRecord alarmRecord)
  {
    BEvent event = new BEvent();
    BAlarmRecord cloneAlarmRecord = new BAlarmRecord(BUuid.DEFAULT);
    cloneAlarmRecord.copyFrom(alarmRecord);
    event.setValue(cloneAlarmRecord);
    process(event);
  }
   
}
