// Stand-in for the host framework: a recipient that delivers an alarm to one user.
package com.tridium.alarm.user;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;

public interface BIUserAlarmRecipient
  extends BInterface
{
  void handleAlarmForUser(BUser user, BAlarmRecord record);

  Type TYPE = Sys.loadType(BIUserAlarmRecipient.class);
}
