// Stand-in for the host framework: raises the alarms of an alarm source through the alarm
// service (offnormal, fault, alert, and back to normal), keeping the last of each kind.
package javax.baja.alarm;

import java.util.function.Supplier;

import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.util.BFormat;

public class AlarmSupport
{
  public AlarmSupport(BIAlarmSource source, BAlarmSourceInfo info) { this(source, () -> info); }

  public AlarmSupport(BIAlarmSource source, Supplier<BAlarmSourceInfo> info)
  {
    this.source = source;
    this.info = info;
  }

  public BAlarmRecord newOffnormalAlarm(BFacets alarmData) { return lastOffnormal = raise(BSourceState.offnormal, alarmData); }
  public BAlarmRecord newFaultAlarm(BFacets alarmData) { return lastFault = raise(BSourceState.fault, alarmData); }
  public BAlarmRecord newAlert(BFacets alarmData) { return lastAlert = raise(BSourceState.alert, alarmData); }

  public BAlarmRecord getLastOffnormal() { return lastOffnormal; }
  public BAlarmRecord getLastFault() { return lastFault; }
  public BAlarmRecord getLastAlert() { return lastAlert; }

  /** Returns the open offnormal and fault alarms to normal. */
  public void toNormal(Context cx)
  {
    if (lastOffnormal != null && lastOffnormal.isAlarm()) lastOffnormal = normal(lastOffnormal);
    if (lastFault != null && lastFault.isAlarm()) lastFault = normal(lastFault);
    if (lastAlert != null && lastAlert.isAlarm()) lastAlert = normal(lastAlert);
  }

  /** True when the source's alarm class wants the transition into the state acknowledged. */
  public boolean isAckRequired(BSourceState state)
  {
    BAlarmClass c = service() == null ? null : service().lookupAlarmClass(info.get().getAlarmClass());
    return c == null || c.getAckRequired().includes(state);
  }

  /** Acknowledges the alarm of the record's uuid in the database; false if there is none. */
  public boolean ackAlarm(BAlarmRecord ack)
  {
    BAlarmService service = service();
    if (service == null) return false;
    try (AlarmDbConnection conn = service.getAlarmDb().getDbConnection(null))
    {
      BAlarmRecord r = conn.getRecord(ack.getUuid());
      if (r == null) return false;
      r.setAckState(BAckState.acked);
      r.setAckTime(BAbsTime.now());
      r.setUser(ack.getUser());
      r.setLastUpdate(BAbsTime.now());
      conn.update(r);
      return true;
    }
  }

  private BAlarmRecord raise(BSourceState state, BFacets data)
  {
    BAlarmSourceInfo i = info.get();
    BAlarmRecord r = new BAlarmRecord();
    r.setSourceState(state);
    r.setAlarmClass(i.getAlarmClass());
    r.setAckRequired(isAckRequired(state));
    if (!r.getAckRequired()) r.setAckState(BAckState.acked);
    BOrd ord = ((BComponent)source).getOrdToEntity().orElse(((BComponent)source).getHandleOrd());
    r.setSource(BOrdList.make(ord));
    BFormat text = state == BSourceState.fault ? i.getToFaultText() : state == BSourceState.offnormal ? i.getToOffnormalText() : BFormat.DEFAULT;
    BFacets f = BFacets.make(i.getMetaData(), BFacets.make("sourceName", BString.make(i.getSourceName().format(source, null))));
    if (!text.encodeToString().isEmpty()) f = BFacets.make(f, "msgText", BString.make(text.format(source, null)));
    if (!i.getHyperlinkOrd().isNull()) f = BFacets.make(f, "hyperlinkOrd", i.getHyperlinkOrd());
    if (!i.getAlarmInstructions().isNull()) f = BFacets.make(f, "instructions", BString.make(i.getAlarmInstructions().encodeToString()));
    r.setAlarmData(data == null ? f : BFacets.make(f, data));
    route(r);
    return r;
  }

  private BAlarmRecord normal(BAlarmRecord open)
  {
    BAlarmRecord r = (BAlarmRecord)open.newCopy();
    r.setSourceState(BSourceState.normal);
    r.setNormalTime(BAbsTime.now());
    r.setLastUpdate(r.getNormalTime());
    BFormat text = info.get().getToNormalText();
    if (!text.encodeToString().isEmpty()) r.setAlarmData(BFacets.make(r.getAlarmData(), "msgText", BString.make(text.format(source, null))));
    route(r);
    return r;
  }

  private void route(BAlarmRecord r)
  {
    BAlarmService service = service();
    if (service != null) service.routeAlarm(r);
  }

  private static BAlarmService service()
  {
    Object[] s = Sys.getServices(BAlarmService.TYPE);
    return s.length == 0 ? null : (BAlarmService)s[0];
  }

  private final BIAlarmSource source;
  private final Supplier<BAlarmSourceInfo> info;
  private BAlarmRecord lastOffnormal;
  private BAlarmRecord lastFault;
  private BAlarmRecord lastAlert;
}
