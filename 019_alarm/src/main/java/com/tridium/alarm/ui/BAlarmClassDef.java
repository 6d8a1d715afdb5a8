package com.tridium.alarm.ui;

import com.tridium.ui.UiEnv;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAlarmClassDef defines how a group of alarm classes are treated
 * when they occur.  This allows administrators to divide the set
 * of alarm classes/alarm folders into groups with similar characteristics,
 * for example 3 kinds of "emergency" that correspond to 3 different
 * visual graphics
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "defName",
    type = "String",
    defaultValue = "",
    flags = 0
  ),
  @NiagaraProperty(
    name = "alarmIcon",
    type = "BOrd",
    defaultValue = "BOrd.NULL",
    flags = 0
  ),
  @NiagaraProperty(
    name = "alarmUrl",
    type = "BOrd",
    defaultValue = "BOrd.NULL",
    flags = 0
  ),
  @NiagaraProperty(
    name = "alarmSound",
    type = "BOrd",
    defaultValue = "BOrd.NULL",
    flags = 0
  )
})
public class BAlarmClassDef extends BComponent
{
  public BAlarmClassDef()
  {
    if (UiEnv.get().isMicroEdition())
    {
      // Hide the alarmSound property in the micro edition
      int flags = getFlags(this.alarmSound);
      flags = flags | Flags.HIDDEN;
      setFlags(this.alarmSound, flags);
    }
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "defName"

  /**
   * Slot for the <code>defName</code> property.
   * @see #getDefName
   * @see #setDefName
   */
  @Generated
  public static final Property defName = newProperty(0, "", null);

  /**
   * Get the <code>defName</code> property.
   * @see #defName
   */
  @Generated
  public String getDefName() { return getString(defName); }

  /**
   * Set the <code>defName</code> property.
   * @see #defName
   */
  @Generated
  public void setDefName(String v) { setString(defName, v, null); }

  //endregion Property "defName"

  //region Property "alarmIcon"

  /**
   * Slot for the <code>alarmIcon</code> property.
   * @see #getAlarmIcon
   * @see #setAlarmIcon
   */
  @Generated
  public static final Property alarmIcon = newProperty(0, BOrd.NULL, null);

  /**
   * Get the <code>alarmIcon</code> property.
   * @see #alarmIcon
   */
  @Generated
  public BOrd getAlarmIcon() { return (BOrd)get(alarmIcon); }

  /**
   * Set the <code>alarmIcon</code> property.
   * @see #alarmIcon
   */
  @Generated
  public void setAlarmIcon(BOrd v) { set(alarmIcon, v, null); }

  //endregion Property "alarmIcon"

  //region Property "alarmUrl"

  /**
   * Slot for the <code>alarmUrl</code> property.
   * @see #getAlarmUrl
   * @see #setAlarmUrl
   */
  @Generated
  public static final Property alarmUrl = newProperty(0, BOrd.NULL, null);

  /**
   * Get the <code>alarmUrl</code> property.
   * @see #alarmUrl
   */
  @Generated
  public BOrd getAlarmUrl() { return (BOrd)get(alarmUrl); }

  /**
   * Set the <code>alarmUrl</code> property.
   * @see #alarmUrl
   */
  @Generated
  public void setAlarmUrl(BOrd v) { set(alarmUrl, v, null); }

  //endregion Property "alarmUrl"

  //region Property "alarmSound"

  /**
   * Slot for the <code>alarmSound</code> property.
   * @see #getAlarmSound
   * @see #setAlarmSound
   */
  @Generated
  public static final Property alarmSound = newProperty(0, BOrd.NULL, null);

  /**
   * Get the <code>alarmSound</code> property.
   * @see #alarmSound
   */
  @Generated
  public BOrd getAlarmSound() { return (BOrd)get(alarmSound); }

  /**
   * Set the <code>alarmSound</code> property.
   * @see #alarmSound
   */
  @Generated
  public void setAlarmSound(BOrd v) { set(alarmSound, v, null); }

  //endregion Property "alarmSound"

  //region Type

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAlarmClassDef.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public static BAlarmClassDef DEFAULT = new BAlarmClassDef();

}
