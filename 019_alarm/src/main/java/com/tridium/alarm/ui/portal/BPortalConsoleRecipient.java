package com.tridium.alarm.ui.portal;

import com.tridium.alarm.BConsoleRecipient;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The alarm portal tool's own recipient: it takes the alarms that one of the portal's console
 * recipients takes, and hands each unacknowledged one to the tool.
 */
@NiagaraType
public class BPortalConsoleRecipient
  extends BConsoleRecipient
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPortalConsoleRecipient.class);

  public BPortalConsoleRecipient() {}

  public BPortalConsoleRecipient(BAlarmPortalTool tool) { this.tool = tool; }

  /**
   * Without a tool, as after the no-argument constructor, nothing is accepted.
   */
  public boolean accept(BAlarmRecord record) { return tool != null && tool.accept(record); }

  public void handleAlarm(BAlarmRecord record)
  {
    // Acknowledged alarms are taken but never handed on to the tool.
    if (!record.isAcknowledged()) tool.handleAlarm(record);
  }

  private BAlarmPortalTool tool;
}
