package com.norderio.analytics;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.control.BBooleanWritable;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMarker;
import javax.baja.sys.Cursor;
import javax.baja.sys.Sys;
import javax.baja.tag.Id;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.norderio.analytics.alert.AlertEntry;
import com.norderio.analytics.alert.BAnalyticAlert;
import com.norderio.analytics.data.NodeInfo;
import com.norderio.analytics.poll.BTriggeredPoller;

/** Alerts polled by a poller raise alarms in the alarm service and return them to normal. */
class AlertTest
{
  @TempDir Path home;

  @Test
  void pollerRaisesAndClearsAlarms() throws Exception
  {
    try (AnalyticsStation s = AnalyticsStation.start(home).behindLicenceCheck())
    {
      BBooleanWritable fan1 = fan(s, "Fan1", true), fan2 = fan(s, "Fan2", false);
      BTriggeredPoller poller = new BTriggeredPoller();
      s.service.getPollers().add("Trig", poller);
      BAnalyticAlert alert = new BAnalyticAlert();
      alert.getRoots().add("r", BOrd.make("slot:/Site"));
      alert.setData("hs:run");
      alert.setNodeFilter("hs:run");   // the points, not the folder that aggregates them
      alert.setPoller("Trig");
      alert.setAlarm(true);
      alert.setAlarmMessage("fan running");
      s.service.getAlerts().add("Running", alert);
      refresh(alert);
      // Both fans are found; the poller holds an entry for each node.
      assertEquals(2, alert.getNodeCount());
      assertEquals(2, poller.getSize());

      List<BAlarmRecord> recs = cycle(poller);
      // Only Fan1 is on, so only it raises an alarm.
      assertEquals("Fan1 offnormal", states(recs));
      assertEquals(1, alert.getAlertCount());
      BFacets data = recs.get(0).getAlarmData();
      assertEquals("fan running", data.get("msgText").toString());
      assertEquals("Fan1_Running", data.get("sourceName").toString());

      // a rebuilt cache takes the open alarm up again: that record returns to normal
      refresh(alert);
      assertEquals(1, alert.getAlertCount());
      // The states swap: Fan1 off, Fan2 on.
      fan1.set(BBooleanWritable.fallback, new BStatusBoolean(false));
      fan2.set(BBooleanWritable.fallback, new BStatusBoolean(true));
      // alarms lists every alert record, so Fan1's record, now normal, comes with Fan2's new one.
      assertEquals("Fan1 normal Fan2 offnormal", states(cycle(poller)));
      assertEquals(1, alert.getAlertCount());

      // a value with a status the alert ignores changes nothing
      fan2.set(BBooleanWritable.fallback, new BStatusBoolean(false, BStatus.fault));
      // Fan2's fault value is ignored; its open alarm is left as it was.
      assertEquals("Fan1 normal Fan2 offnormal", states(cycle(poller)));

      // an open alarm whose alert is gone returns to normal when the cache is rebuilt
      s.service.getAlerts().remove("Running");
      refresh(null);
      assertEquals("Fan1 normal Fan2 normal", states(alarms()));
    }
  }

  private static BBooleanWritable fan(AnalyticsStation s, String name, boolean on)
  {
    BBooleanWritable p = new BBooleanWritable();
    p.set(BBooleanWritable.fallback, new BStatusBoolean(on));
    s.at("/Site").add(name, p);
    p.tags().set(Id.newId("hs:run"), BMarker.MARKER);
    return p;
  }

  /** What the service's cache refresh (refreshCache) does for alerts behind the licence check. */
  private static void refresh(BAnalyticAlert alert)
  {
    // The order matters: open alarms are loaded before targets are found so that a target takes
    // its alarm up, and only those left over are returned to normal.
    NodeInfo.clear();
    if (alert != null) alert.clearTargets();
    AlertEntry.loadOpenAlarms();
    if (alert != null) alert.findTargets();
    AlertEntry.clearRemainingAlarms();
  }

  /** Runs a cycle of the poller: the cycle that its execute action queues, done here at once. */
  private static List<BAlarmRecord> cycle(BTriggeredPoller poller)
  {
    // Run at once, so the alarms are in the database when this returns.
    poller.doExecute();
    return alarms();
  }

  private static String states(List<BAlarmRecord> recs)
  {
    StringBuilder s = new StringBuilder();
    // The source ord is cut to its last path element, such as Fan1.
    for (BAlarmRecord r : recs) s.append(r.getSource().toString().replaceAll(".*/", "")).append(' ').append(r.getSourceState()).append(' ');
    return s.toString().trim();
  }

  private static List<BAlarmRecord> alarms()
  {
    List<BAlarmRecord> list = new ArrayList<>();
    AlarmDbConnection c = ((BAlarmService)Sys.getService(BAlarmService.TYPE)).getAlarmDb().getDbConnection(null);
    Cursor<BAlarmRecord> cur = c.scan();
    while (cur.next())
    {
      BAlarmRecord r = cur.get();
      // Only records with the alert facet are kept, leaving out other alarms in the database.
      if (r.getAlarmData().get(AlertEntry.ALERT_FACET) != null) list.add(r);
    }
    return list;
  }
}
