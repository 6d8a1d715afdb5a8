// Stand-in for the host framework: an alarm class; it fires each of its alarms to the recipients
// linked to its alarm topic.
package javax.baja.alarm;

import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

public class BAlarmClass
  extends BComponent
{
  public static final Topic alarm = newTopic(Flags.SUMMARY, BAlarmRecord.TYPE, null);

  public void routeAlarm(BAlarmRecord record) { fire(alarm, record, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmClass.class);
}
