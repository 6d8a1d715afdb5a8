package com.tridium.videoDriver.alarm.monitoring;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;

/**
 * Base for notifications raised by BMonitor. monitorOrd holds the handle ord of the monitor that
 * raised the notification and stays a null ord until raiseNotification sets it.
 */
@NiagaraType
@NiagaraProperty
(
   name = "monitorOrd",
   type = "BOrd",
   defaultValue = "BOrd.DEFAULT"
)
public abstract class BMonitorNotification extends BNotification
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "monitorOrd"

  /**
   * Slot for the {@code monitorOrd} property.
   * @see #getMonitorOrd
   * @see #setMonitorOrd
   */
  public static final Property monitorOrd = newProperty(0, BOrd.DEFAULT, null);

  /**
   * Get the {@code monitorOrd} property.
   * @see #monitorOrd
   */
  public BOrd getMonitorOrd() { return (BOrd)get(monitorOrd); }

  /**
   * Set the {@code monitorOrd} property.
   * @see #monitorOrd
   */
  public void setMonitorOrd(BOrd v) { set(monitorOrd, v, null); }

  //endregion Property "monitorOrd"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMonitorNotification.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  protected abstract Type getMonitorType();

}
