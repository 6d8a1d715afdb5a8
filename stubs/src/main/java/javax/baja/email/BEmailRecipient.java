// Stand-in for the host's email module: the recipient that mails alarms to users. No mail server
// is here: each alarm it would mail to a user is kept as a transient line "sentN" on it.
package javax.baja.email;

import javax.baja.alarm.BAlarmRecipient;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;

import com.tridium.alarm.user.BIUserAlarmRecipient;

public class BEmailRecipient
  extends BAlarmRecipient
  implements BIUserAlarmRecipient
{
  public void handleAlarm(BAlarmRecord record) {}

  public synchronized void handleAlarmForUser(BUser user, BAlarmRecord record)
  {
    String line = "to " + user.getName() + " <" + user.getEmail() + ">: " + record.getAlarmClass()
      + " alarm " + record.getUuid() + " from " + record.getSource();
    add("sent" + (++sent), BString.make(line), Flags.READONLY | Flags.TRANSIENT);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailRecipient.class);

  private int sent;
}
