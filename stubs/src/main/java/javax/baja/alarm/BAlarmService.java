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
    if (cls == null) cls = getDefaultAlarmClass();
    if (cls != null)
    {
      cls.updateCounts(getAlarmDb().copies());
      cls.routeAlarm(record);
    }
  }

  /** The alarm class of a name among this service's children (and alarm class folders), or null. */
  public BAlarmClass lookupAlarmClass(String name)
  {
    for (BAlarmClass c : getAlarmClasses()) if (c.getName().equals(name)) return c;
    return null;
  }

  /** The alarm class of alarms whose class is not found: "defaultAlarmClass", or null. */
  public BAlarmClass getDefaultAlarmClass()
  {
    for (BAlarmClass c : getAlarmClasses()) if (c.getName().equals("defaultAlarmClass")) return c;
    return null;
  }

  /** Notes in the audit trail that a user cleared the alarm by force. */
  public void auditForceClear(BAlarmRecord record)
  {
    for (Object s : Sys.getServices(com.tridium.history.audit.BAuditHistoryService.TYPE))
      ((com.tridium.history.audit.BAuditHistoryService)s).audit(new javax.baja.security.AuditEvent("forceClear", record.getUuid().encodeToString(), record.getAlarmClass(), "alarm:AlarmRecord", "", record.getUser()));
  }

  /** The alarm classes of this service, those in alarm class folders too. */
  public BAlarmClass[] getAlarmClasses()
  {
    java.util.List<BAlarmClass> list = new java.util.ArrayList<>();
    addClasses(this, list);
    return list.toArray(new BAlarmClass[0]);
  }

  private static void addClasses(javax.baja.sys.BComponent c, java.util.List<BAlarmClass> list)
  {
    list.addAll(java.util.List.of(c.getChildren(BAlarmClass.class)));
    for (BAlarmClassFolder f : c.getChildren(BAlarmClassFolder.class)) addClasses(f, list);
  }

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmService.class);
}
