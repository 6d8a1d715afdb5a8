// Stand-in for the host framework: alarm helpers bound to an alarm service.
package com.tridium.alarm;

import javax.baja.alarm.BAlarmRecipient;
import javax.baja.alarm.BAlarmService;

public final class AlarmUtil
{
  public static AlarmUtil make(BAlarmService service) { return new AlarmUtil(service); }

  private AlarmUtil(BAlarmService service) { this.service = service; }

  /**
   * The ord of a query for the alarms of the classes linked to the recipient:
   * alarm:|bql:select * where (alarmClass = 'a' or alarmClass = 'b'); "false" when none is linked.
   */
  public String getInitialAlarmQuery(BAlarmRecipient recipient)
  {
    StringBuilder sb = new StringBuilder();
    for (String name : recipient.getAlarmClassNames())
    {
      sb.append(sb.length() == 0 ? "" : " or ").append("alarmClass = '").append(name.replace("'", "''")).append('\'');
    }
    return "alarm:|bql:select * where (" + (sb.length() == 0 ? "false" : sb) + ")";
  }

  public BAlarmService getService() { return service; }

  private final BAlarmService service;
}
