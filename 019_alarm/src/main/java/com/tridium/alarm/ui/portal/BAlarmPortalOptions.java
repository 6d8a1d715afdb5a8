package com.tridium.alarm.ui.portal;

import com.tridium.bql.util.BDynamicTimeRange;

import javax.baja.gx.BPoint;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.options.BUserOptions;

/**
 * Persisted options for the AlarmPortal.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "consoleList",
    type = "BConsoleRecordList",
    defaultValue = "BConsoleRecordList.DEFAULT",
    flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "trayIconEnabled",
    type = "boolean",
    defaultValue = "true"
  ),
  @NiagaraProperty(
      name = "alarmPopupEnabled",
      type = "boolean",
      defaultValue = "true"
  ),
  @NiagaraProperty(
      name = "alarmPopupAlwaysOnTop",
      type = "boolean",
      defaultValue = "true"
  ),
  @NiagaraProperty(
      name = "alarmPopupUncloseable",
      type = "boolean",
      defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "popupPosition",
    type = "BPoint",
    defaultValue = "BPoint.make(0, 0)",
    flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
      name = "kioskMode",
      type = "boolean",
      defaultValue = "false"
  ),
  @NiagaraProperty(
      name = "reconnectInterval",
      type = "BRelTime",
      defaultValue = "BRelTime.make(1000*60*2)"
  ),
  @NiagaraProperty(
      name = "defaultTimeRange",
      type = "BDynamicTimeRange",
      defaultValue = "BDynamicTimeRange.TODAY"
  ),

})
public class BAlarmPortalOptions
  extends BUserOptions
{

////////////////////////////////////////////////////////////////
// Property "consoleList"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>consoleList</code> property.
   * @see #getConsoleList
   * @see #setConsoleList
   */
  @Generated
  public static final Property consoleList = newProperty(Flags.HIDDEN, BConsoleRecordList.DEFAULT, null);

  /**
   * Get the <code>consoleList</code> property.
   * @see #consoleList
   */
  @Generated
  public BConsoleRecordList getConsoleList() { return (BConsoleRecordList)get(consoleList); }

  /**
   * Set the <code>consoleList</code> property.
   * @see #consoleList
   */
  @Generated
  public void setConsoleList(BConsoleRecordList v) { set(consoleList, v, null); }

////////////////////////////////////////////////////////////////
// Property "trayIconEnabled"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>trayIconEnabled</code> property.
   * @see #getTrayIconEnabled
   * @see #setTrayIconEnabled
   */
  @Generated
  public static final Property trayIconEnabled = newProperty(0, true, null);

  /**
   * Get the <code>trayIconEnabled</code> property.
   * @see #trayIconEnabled
   */
  @Generated
  public boolean getTrayIconEnabled() { return getBoolean(trayIconEnabled); }

  /**
   * Set the <code>trayIconEnabled</code> property.
   * @see #trayIconEnabled
   */
  @Generated
  public void setTrayIconEnabled(boolean v) { setBoolean(trayIconEnabled, v, null); }

////////////////////////////////////////////////////////////////
// Property "alarmPopupEnabled"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>alarmPopupEnabled</code> property.
   * @see #getAlarmPopupEnabled
   * @see #setAlarmPopupEnabled
   */
  @Generated
  public static final Property alarmPopupEnabled = newProperty(0, true, null);

  /**
   * Get the <code>alarmPopupEnabled</code> property.
   * @see #alarmPopupEnabled
   */
  @Generated
  public boolean getAlarmPopupEnabled() { return getBoolean(alarmPopupEnabled); }

  /**
   * Set the <code>alarmPopupEnabled</code> property.
   * @see #alarmPopupEnabled
   */
  @Generated
  public void setAlarmPopupEnabled(boolean v) { setBoolean(alarmPopupEnabled, v, null); }

////////////////////////////////////////////////////////////////
// Property "alarmPopupAlwaysOnTop"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>alarmPopupAlwaysOnTop</code> property.
   * @see #getAlarmPopupAlwaysOnTop
   * @see #setAlarmPopupAlwaysOnTop
   */
  @Generated
  public static final Property alarmPopupAlwaysOnTop = newProperty(0, true, null);

  /**
   * Get the <code>alarmPopupAlwaysOnTop</code> property.
   * @see #alarmPopupAlwaysOnTop
   */
  @Generated
  public boolean getAlarmPopupAlwaysOnTop() { return getBoolean(alarmPopupAlwaysOnTop); }

  /**
   * Set the <code>alarmPopupAlwaysOnTop</code> property.
   * @see #alarmPopupAlwaysOnTop
   */
  @Generated
  public void setAlarmPopupAlwaysOnTop(boolean v) { setBoolean(alarmPopupAlwaysOnTop, v, null); }

////////////////////////////////////////////////////////////////
// Property "alarmPopupUncloseable"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>alarmPopupUncloseable</code> property.
   * @see #getAlarmPopupUncloseable
   * @see #setAlarmPopupUncloseable
   */
  @Generated
  public static final Property alarmPopupUncloseable = newProperty(0, true, null);

  /**
   * Get the <code>alarmPopupUncloseable</code> property.
   * @see #alarmPopupUncloseable
   */
  @Generated
  public boolean getAlarmPopupUncloseable() { return getBoolean(alarmPopupUncloseable); }

  /**
   * Set the <code>alarmPopupUncloseable</code> property.
   * @see #alarmPopupUncloseable
   */
  @Generated
  public void setAlarmPopupUncloseable(boolean v) { setBoolean(alarmPopupUncloseable, v, null); }

////////////////////////////////////////////////////////////////
// Property "popupPosition"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>popupPosition</code> property.
   * last location of the popup
   * @see #getPopupPosition
   * @see #setPopupPosition
   */
  @Generated
  public static final Property popupPosition = newProperty(Flags.HIDDEN, BPoint.make(0, 0), null);

  /**
   * Get the <code>popupPosition</code> property.
   * last location of the popup
   * @see #popupPosition
   */
  @Generated
  public BPoint getPopupPosition() { return (BPoint)get(popupPosition); }

  /**
   * Set the <code>popupPosition</code> property.
   * last location of the popup
   * @see #popupPosition
   */
  @Generated
  public void setPopupPosition(BPoint v) { set(popupPosition, v, null); }

////////////////////////////////////////////////////////////////
// Property "kioskMode"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>kioskMode</code> property.
   * Portal will take over the whole screen when this is on
   * @see #getKioskMode
   * @see #setKioskMode
   */
  @Generated
  public static final Property kioskMode = newProperty(0, false, null);

  /**
   * Get the <code>kioskMode</code> property.
   * Portal will take over the whole screen when this is on
   * @see #kioskMode
   */
  @Generated
  public boolean getKioskMode() { return getBoolean(kioskMode); }

  /**
   * Set the <code>kioskMode</code> property.
   * Portal will take over the whole screen when this is on
   * @see #kioskMode
   */
  @Generated
  public void setKioskMode(boolean v) { setBoolean(kioskMode, v, null); }

////////////////////////////////////////////////////////////////
// Property "reconnectInterval"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>reconnectInterval</code> property.
   * Interval after which application will attempt to
   reconnect to Alarm source
   * @see #getReconnectInterval
   * @see #setReconnectInterval
   */
  @Generated
  public static final Property reconnectInterval = newProperty(0, BRelTime.make(1000*60*2), null);

  /**
   * Get the <code>reconnectInterval</code> property.
   * Interval after which application will attempt to
   reconnect to Alarm source
   * @see #reconnectInterval
   */
  @Generated
  public BRelTime getReconnectInterval() { return (BRelTime)get(reconnectInterval); }

  /**
   * Set the <code>reconnectInterval</code> property.
   * Interval after which application will attempt to
   reconnect to Alarm source
   * @see #reconnectInterval
   */
  @Generated
  public void setReconnectInterval(BRelTime v) { set(reconnectInterval, v, null); }

////////////////////////////////////////////////////////////////
// Property "defaultTimeRange"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the <code>defaultTimeRange</code> property.
   * The time range the application defaults back to.
   * @see #getDefaultTimeRange
   * @see #setDefaultTimeRange
   */
  @Generated
  public static final Property defaultTimeRange = newProperty(0, BDynamicTimeRange.TODAY, null);

  /**
   * Get the <code>defaultTimeRange</code> property.
   * The time range the application defaults back to.
   * @see #defaultTimeRange
   */
  @Generated
  public BDynamicTimeRange getDefaultTimeRange() { return (BDynamicTimeRange)get(defaultTimeRange); }

  /**
   * Set the <code>defaultTimeRange</code> property.
   * The time range the application defaults back to.
   * @see #defaultTimeRange
   */
  @Generated
  public void setDefaultTimeRange(BDynamicTimeRange v) { set(defaultTimeRange, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAlarmPortalOptions.class);

  /////////// Custom code below /////////
  
  /**
   * Get the default user options for this application.
   */
  public static BAlarmPortalOptions getDefault()
  {
    if (options == null)
    {
      options = (BAlarmPortalOptions) BUserOptions.load(TYPE);
    }
    return options;
  }
  private static BAlarmPortalOptions options;  
  
}
