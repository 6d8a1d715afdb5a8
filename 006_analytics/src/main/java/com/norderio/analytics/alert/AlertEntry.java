package com.norderio.analytics.alert;

import java.util.HashMap;
import java.util.Map;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BSourceState;
import javax.baja.naming.BOrdList;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Cursor;
import javax.baja.util.BFormat;
import javax.baja.util.BUuid;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.data.Combination;
import javax.bajax.analytics.time.Interval;
import javax.bajax.analytics.time.TimeRange;

import com.norderio.analytics.Analytics;
import com.norderio.analytics.BAnalyticService;
import com.norderio.analytics.data.NodeInfo;
import com.norderio.analytics.poll.AnalyticConfigurable;
import com.norderio.analytics.util.Alarms;
import com.norderio.analytics.util.Utils;

/**
 * One node that an alert watches, polled by the alert's poller: each run asks for the alert's
 * data at the node (its value, or its rollup over the alert's time range) and, when the value
 * turns to alert (see BAlertMode), counts it on the alert and, with alarm set, raises an alarm;
 * when it turns back, the alarm returns to normal. A value with a status the alert ignores
 * changes nothing. Open alarms are found again after a restart by the alert and node in their
 * alarm data.
 */
public class AlertEntry
  implements AnalyticConfigurable
{
  public static final String ALERT_FACET = "analyticAlert";
  public static final String NODE_FACET = "analyticNode";

  public AlertEntry(BAnalyticAlert alert, NodeInfo info)
  {
    this.alert = alert;
    this.info = info;
    // The open alarm is taken out of the shared map, so only one entry takes it up and
    // clearRemainingAlarms leaves it alone.
    synchronized (openAlarms)
    {
      alarm = openAlarms.remove(key(alert, info.getNode()));
    }
    // Resumes in alert so the first run raises no second alarm; if the value has turned normal,
    // that run returns the alarm to normal.
    if (alarm != null)
    {
      inAlert = true;
      alert.plusAlertCount();
    }
  }

  public boolean getEnabled() { return alert.getEnabled(); }

  public void updateConfig() { alert.updateConfig(); }

  public void run()
  {
    BAnalyticService svc = BAnalyticService.getInstance();
    // Until the service is steady and the alert operational, runs change nothing and the state is
    // kept.
    if (svc == null || !svc.isSteady() || !alert.isOperational()) return;
    // With a time range the alert checks the rollup over it, otherwise the current value.
    AnalyticValue v = alert.getTimeRange().getHasValue() ? Analytics.getRollup(makeContext()) : Analytics.getValue(makeContext());
    // A status sharing any bit with ignoreStatus makes the run change nothing; inAlert stays, so
    // the next usable value is compared with the last usable one.
    if ((v.getStatus() & alert.getIgnoreStatus().getBits()) != 0) return;
    boolean now = alert.getAlertMode().isAlert(v.toBoolean());
    // Acting only on changes means a value that stays in alert counts once and raises one alarm,
    // not one per run.
    if (now == inAlert) return;
    inAlert = now;
    if (now)
    {
      alert.plusAlertCount();
      // The alert count rises even when alarms are off.
      if (alert.getAlarm()) raise(v);
    }
    else
    {
      alert.minusAlertCount();
      // The count drops even when no alarm was raised; toNormal then does nothing.
      toNormal();
    }
  }

  /** The request of the alert's data at the node. */
  AnalyticContext makeContext()
  {
    // Only the alert settings that have a value are set; the rest keep the context's defaults.
    AnalyticContext cx = new AnalyticContext().setNode(info.getNode()).setData(alert.getDataId());
    if (alert.getTimeRange().getHasValue()) cx.setTimeRange((TimeRange)alert.getTimeRange().getValue());
    if (alert.getInterval().getHasValue()) cx.setInterval((Interval)alert.getInterval().getValue());
    if (alert.getAggregation().getHasValue()) cx.setAggregation((Combination)alert.getAggregation().getValue());
    if (alert.getRollup().getHasValue()) cx.setRollup((Combination)alert.getRollup().getValue());
    if (alert.getTotalize().getHasValue()) cx.setHisTotEnabled(((BBoolean)alert.getTotalize().getValue()).getBoolean());
    // A blank or whitespace-only filter is not set.
    if (alert.getDataFilter().trim().length() > 0) cx.setDataFilter(alert.getDataFilter());
    if (alert.getMissingDataStrategy().getEnabled()) cx.setMissingDataStrategy(alert.getMissingDataStrategy());
    return cx;
  }

  private void raise(AnalyticValue v)
  {
    BAlarmRecord r = new BAlarmRecord(BUuid.make());
    r.setTimestamp(BAbsTime.now());
    r.setSourceState(BSourceState.offnormal);
    r.setAlarmClass(alert.getAlarmClass());
    r.setSource(BOrdList.make(Utils.getNodeOrd(info.getNode())));
    // The alert's own alarm data is the base; the fields set on top replace any keys of the same
    // name.
    BFacets data = BFacets.make(alert.getAlarmData(), "sourceName", BString.make(sourceName()));
    data = BFacets.make(data, "msgText", BString.make(alert.getAlarmMessage().isEmpty() ? alert.getDescription() : alert.getAlarmMessage()));
    data = BFacets.make(data, "value", BString.make(v.toString()));
    // The alert and node facets let loadOpenAlarms rebuild key() after a restart: slot path, "|",
    // node ord.
    data = BFacets.make(data, ALERT_FACET, BString.make(alert.getSlotPath().toString()));
    data = BFacets.make(data, NODE_FACET, BString.make(Utils.getNodeOrd(info.getNode()).toString()));
    r.setAlarmData(data);
    r.setLastUpdate(BAbsTime.now());
    Alarms.save(r);
    // Kept so toNormal saves the same record, with its uuid.
    alarm = r;
  }

  private void toNormal()
  {
    if (alarm == null) return;
    alarm.setSourceState(BSourceState.normal);
    alarm.setNormalTime(BAbsTime.now());
    alarm.setLastUpdate(BAbsTime.now());
    Alarms.save(alarm);
    // Cleared so a later return to normal does not save this record again.
    alarm = null;
  }

  /** The alert's source name: %node.navName% and %alert.name% filled in, the rest formatted on the alert. */
  private String sourceName()
  {
    String s = alert.getSourceName().getFormat();
    // These two placeholders are replaced before BFormat runs, so they take the node's and the
    // alert's values rather than being formatted on the alert.
    s = s.replace("%node.navName%", info.getNode().getNavName()).replace("%alert.name%", alert.getName());
    return BFormat.format(s, alert);
  }

  private static String key(BAnalyticAlert alert, BINavNode node)
  {
    // Must match the key loadOpenAlarms builds from the facets, or open alarms are not taken up
    // and get cleared as left over.
    return alert.getSlotPath() + "|" + Utils.getNodeOrd(node);
  }

  /** Reads the open alarms of alerts from the alarm database, for the entries to take up again. */
  public static void loadOpenAlarms()
  {
    synchronized (openAlarms)
    {
      openAlarms.clear();
      // Without a connection the map stays empty and every entry starts out of alert.
      AlarmDbConnection conn = Alarms.connection();
      if (conn == null) return;
      Cursor<BAlarmRecord> c = conn.scan();
      while (c.next())
      {
        BAlarmRecord r = c.get();
        BFacets f = r.getAlarmData();
        // Skips records already normal and alarms raised by anything but an alert.
        if (r.isNormal() || f.get(ALERT_FACET) == null || f.get(NODE_FACET) == null) continue;
        // A copy is kept; a later record with the same alert and node replaces an earlier one in
        // scan order.
        openAlarms.put(f.get(ALERT_FACET) + "|" + f.get(NODE_FACET), (BAlarmRecord)r.newCopy(true));
      }
    }
  }

  /** Returns to normal the open alarms that no entry took up (their alert or node is gone). */
  public static void clearRemainingAlarms()
  {
    // Meant for after the entries are made: an alarm still in the map has no entry left to take it
    // up.
    synchronized (openAlarms)
    {
      for (BAlarmRecord r : openAlarms.values())
      {
        r.setSourceState(BSourceState.normal);
        r.setNormalTime(BAbsTime.now());
        r.setLastUpdate(BAbsTime.now());
        Alarms.save(r);
      }
      openAlarms.clear();
    }
  }

  /**
   * Shared by all entries and guarded by its own lock.
   */
  private static final Map<String, BAlarmRecord> openAlarms = new HashMap<>();

  private final BAnalyticAlert alert;
  private final NodeInfo info;
  private volatile boolean inAlert;
  private BAlarmRecord alarm;
}
