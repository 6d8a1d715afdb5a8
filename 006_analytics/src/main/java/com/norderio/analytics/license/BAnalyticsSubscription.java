package com.norderio.analytics.license;

import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The subscription of the analytics licence: when it expires and how the service alarms about it.
 */
@NiagaraType
@NiagaraProperties({
  // These annotations declare the same properties as the fields below, so names, types, defaults
  // and flags must agree in both places.
  @NiagaraProperty(name = "dateOfExpiration", type = "BAbsTime", defaultValue = "BAbsTime.NULL", flags = Flags.READONLY | Flags.TRANSIENT),
  @NiagaraProperty(name = "alarmExpiryReminder", type = "boolean", defaultValue = "true"),
  @NiagaraProperty(name = "alarmBeforeDays", type = "int", defaultValue = "30"),
  @NiagaraProperty(name = "alarmSourceInfo", type = "BAlarmSourceInfo", defaultValue = "new BAlarmSourceInfo()")
})
public class BAnalyticsSubscription
  extends BStruct
{
  // Read-only and transient: users cannot edit it, it is not saved with the station, and it starts
  // as NULL.
  public static final Property dateOfExpiration = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.NULL, null);
  public BAbsTime getDateOfExpiration() { return (BAbsTime)get(dateOfExpiration); }
  public void setDateOfExpiration(BAbsTime v) { set(dateOfExpiration, v, null); }

  // This turns the expiry reminder alarm on or off.
  public static final Property alarmExpiryReminder = newProperty(0, true, null);
  public boolean getAlarmExpiryReminder() { return getBoolean(alarmExpiryReminder); }
  public void setAlarmExpiryReminder(boolean v) { setBoolean(alarmExpiryReminder, v, null); }

  // The number of days before the expiry at which the reminder applies; the default is 30.
  public static final Property alarmBeforeDays = newProperty(0, 30, null);
  public int getAlarmBeforeDays() { return getInt(alarmBeforeDays); }
  public void setAlarmBeforeDays(int v) { setInt(alarmBeforeDays, v, null); }

  // The alarm class and texts used for the reminder alarm.
  public static final Property alarmSourceInfo = newProperty(0, new BAlarmSourceInfo(), null);
  public BAlarmSourceInfo getAlarmSourceInfo() { return (BAlarmSourceInfo)get(alarmSourceInfo); }
  public void setAlarmSourceInfo(BAlarmSourceInfo v) { set(alarmSourceInfo, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAnalyticsSubscription.class);
}
