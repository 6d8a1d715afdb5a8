/*
 * Per-user mix-in holding video alarm console settings: whether it is enabled, which console
 * layout to use, and what to do on a new alarm, on acknowledgement and on selection. Each setting
 * is a typed getter and setter over a Property slot made with newProperty.
 * BVideoAlarmConfigurationService enables this mix-in type in its component space when it starts.
 */
package com.tridium.videoDriver.alarm;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The agent declaration ties this type to baja:User, so as a BIMixIn it applies to user components
 * once enabled.
 */
@NiagaraType(agent = @AgentOn(types = {"baja:User"}))

@NiagaraProperties({

  // The annotation defaults match the values passed to newProperty below; changing one without the
  // other leaves them out of step.
  @NiagaraProperty(
    name = "enabled",
    type = "boolean",
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "layout",
    type = "BVideoAlarmConsoleLayoutEnum",
    defaultValue = "BVideoAlarmConsoleLayoutEnum.alarm_instr"
  ),
  @NiagaraProperty(
    name = "actionOnNewAlarm",
    type = "BVideoAlarmActionEnum",
    defaultValue = "BVideoAlarmActionEnum.loadVideo"
  ),
  @NiagaraProperty(
    name = "actionOnAlarmAck",
    type = "BVideoAlarmActionEnum",
    defaultValue = "BVideoAlarmActionEnum.loadVideo"
  ),
  @NiagaraProperty(
    name = "actionOnAlarmSelection",
    type = "BVideoAlarmActionEnum",
    defaultValue = "BVideoAlarmActionEnum.loadVideo"
  )

})

public class BVideoAlarmConsoleOptions extends BComponent implements BIMixIn
{

/////////////////////////////////////////////////////////
// Property "enabled"
/////////////////////////////////////////////////////////

  public boolean getEnabled() { return getBoolean(enabled); }
  // Setters pass a null Context, so each change is made without any caller context.
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  /** Enabled 				{@link BVideoAlarmConsoleOptions property} */
  public final static Property enabled = newProperty(0, true, null);

/////////////////////////////////////////////////////////
// Property "layout"
/////////////////////////////////////////////////////////

  public BVideoAlarmConsoleLayoutEnum getLayout() { return (BVideoAlarmConsoleLayoutEnum)get(layout); }
  // The layout starts at alarm_instr, not at BVideoAlarmConsoleLayoutEnum.DEFAULT, which is alarm;
  // the getter above casts the stored value to the layout enum.
  public void setLayout(BVideoAlarmConsoleLayoutEnum v) { set(layout, v, null); }
  /** Layout {@link BVideoAlarmConsoleLayoutEnum property} */
  public final static Property layout = newProperty(0, BVideoAlarmConsoleLayoutEnum.alarm_instr, null);

/////////////////////////////////////////////////////////
// Property "actionOnNewAlarm"
/////////////////////////////////////////////////////////

  public BVideoAlarmActionEnum getActionOnNewAlarm() { return (BVideoAlarmActionEnum)get(actionOnNewAlarm); }
  // The three action properties each start at loadVideo, the same value as
  // BVideoAlarmActionEnum.DEFAULT.
  public void setActionOnNewAlarm(BVideoAlarmActionEnum v) { set(actionOnNewAlarm, v, null); }
  /** Action on New Alarm {@link BVideoAlarmActionEnum property} */
  public final static Property actionOnNewAlarm = newProperty(0, BVideoAlarmActionEnum.loadVideo, null);

/////////////////////////////////////////////////////////
// Property "actionOnAlarmAck"
/////////////////////////////////////////////////////////

  public BVideoAlarmActionEnum getActionOnAlarmAck() { return (BVideoAlarmActionEnum)get(actionOnAlarmAck); }
  public void setActionOnAlarmAck(BVideoAlarmActionEnum v) { set(actionOnAlarmAck, v, null); }
  /** Action on Alarm Ack {@link BVideoAlarmActionEnum property} */
  public final static Property actionOnAlarmAck = newProperty(0, BVideoAlarmActionEnum.loadVideo, null);

/////////////////////////////////////////////////////////
// Property "actionOnAlarmSelection"
/////////////////////////////////////////////////////////

  public BVideoAlarmActionEnum getActionOnAlarmSelection() { return (BVideoAlarmActionEnum)get(actionOnAlarmSelection); }
  // Like the other enum getters, the getter above casts the slot value, so only a
  // BVideoAlarmActionEnum may be stored in this property.
  public void setActionOnAlarmSelection(BVideoAlarmActionEnum v) { set(actionOnAlarmSelection, v, null); }
  /** Action on Alarm Selection {@link BVideoAlarmActionEnum property} */
  public final static Property actionOnAlarmSelection = newProperty(0, BVideoAlarmActionEnum.loadVideo, null);


/////////////////////////////////////////////////////////
// Type
/////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoAlarmConsoleOptions.class);

  // The display name is a fixed string and ignores the Context, so it is the same whatever the
  // caller's language or settings.
  public String getDisplayNameInParent(Context cx) { 	return "Video Alarm Console Options"; }
}
