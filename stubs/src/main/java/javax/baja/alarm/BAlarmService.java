// Stand-in for the host framework: the alarm service; it stores each alarm in its database and
// hands it to its alarm class, which routes it to the linked recipients.
package javax.baja.alarm;

import javax.baja.naming.BOrdList;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

public class BAlarmService
  extends BAbstractService
{
  public static final Property alarmDb = newProperty(Flags.HIDDEN | Flags.TRANSIENT, new BAlarmDatabase(), null);

  /** Raises an alarm, as an alarm source does. */
  public static final Action routeAlarm = newAction(Flags.OPERATOR, new BAlarmRecord(), null);

  public void routeAlarm(BAlarmRecord record) { invoke(routeAlarm, record, null); }

  public BAlarmDatabase getAlarmDb() { return (BAlarmDatabase)get(alarmDb); }

  /** Gives a new record its uuid and time, stores it and routes it through its alarm class. */
  public void doRouteAlarm(BAlarmRecord record)
  {
    if (record.getUuid().equals(BUuid.DEFAULT)) record.setUuid(BUuid.make());
    if (record.getTimestamp().isNull()) record.setTimestamp(BAbsTime.now());
    if (record.getLastUpdate().isNull()) record.setLastUpdate(record.getTimestamp());
    if (record.getSource().isNull()) record.setSource(BOrdList.make(getHandleOrd()));
    try (AlarmDbConnection conn = getAlarmDb().getDbConnection(null))
    {
      conn.append(record);
    }
    BAlarmClass cls = lookupAlarmClass(record.getAlarmClass());
    if (cls != null) cls.routeAlarm(record);
  }

  /** The alarm class of a name among this service's children, or null. */
  public BAlarmClass lookupAlarmClass(String name)
  {
    for (BAlarmClass c : getChildren(BAlarmClass.class)) if (c.getName().equals(name)) return c;
    return null;
  }

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmService.class);
}
