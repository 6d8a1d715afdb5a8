// Stand-in for the host framework: the base of alarm recipients; an alarm class's alarm topic is
// linked to routeAlarm, and accepted alarms go to handleAlarm.
package javax.baja.alarm;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BAlarmRecipient
  extends BComponent
{
  public static final Action routeAlarm = newAction(0, new BAlarmRecord(), null);

  public void routeAlarm(BAlarmRecord record) { invoke(routeAlarm, record, null); }

  public void doRouteAlarm(BAlarmRecord record)
  {
    if (accept(record)) handleAlarm(record);
  }

  public abstract void handleAlarm(BAlarmRecord record);

  /** True if the record's alarm class is one whose alarm topic is linked to this recipient. */
  public boolean accept(BAlarmRecord record)
  {
    for (BLink l : getLinks(routeAlarm))
    {
      BComponent src = l.getSourceComponent();
      if (src instanceof BAlarmClass && src.getName().equals(record.getAlarmClass())) return true;
    }
    return false;
  }

  /** The names of the alarm classes linked to this recipient. */
  public String[] getAlarmClassNames()
  {
    java.util.List<String> names = new java.util.ArrayList<>();
    for (BLink l : getLinks(routeAlarm))
      if (l.getSourceComponent() instanceof BAlarmClass) names.add(l.getSourceComponent().getName());
    return names.toArray(new String[0]);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmRecipient.class);
}
