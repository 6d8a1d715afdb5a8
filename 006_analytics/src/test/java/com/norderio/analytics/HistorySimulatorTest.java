package com.norderio.analytics;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.baja.collection.TableCursor;
import javax.baja.history.BHistoryRecord;
import javax.baja.history.BHistoryService;
import javax.baja.history.BIHistory;
import javax.baja.history.BNumericTrendRecord;
import javax.baja.history.db.HistoryDatabaseConnection;
import javax.baja.schedule.BNumericSchedule;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;
import javax.baja.tag.Id;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.norderio.analytics.util.BNumericHistorySimulator;

/** A history simulator builds the history of the last N months from a schedule, and rebuilds it. */
class HistorySimulatorTest
{
  @TempDir Path home;

  static List<BNumericTrendRecord> records(BNumericHistorySimulator sim) throws Exception
  {
    List<BNumericTrendRecord> ret = new ArrayList<>();
    try (HistoryDatabaseConnection db = ((BHistoryService)Sys.getService(BHistoryService.TYPE)).getDatabase().getDbConnection(null))
    {
      BIHistory h = db.getHistory(sim.getResolvedHistory());
      if (h == null) return ret;
      try (TableCursor<BHistoryRecord> c = h.cursor()) { while (c.next()) ret.add((BNumericTrendRecord)c.get()); }
    }
    return ret;
  }

  @Test
  void buildsAndRebuildsTheHistoryOfTheMonths() throws Exception
  {
    try (AnalyticsStation s = AnalyticsStation.start(home))
    {
      BComponent folder = new BComponent();
      BNumericSchedule load = new BNumericSchedule();
      load.setDefaultOutput(new BStatusNumeric(5, BStatus.ok));
      folder.add("Load", load);
      BNumericHistorySimulator meter = new BNumericHistorySimulator();
      meter.setValueSchedule("slot:/Sim/Load");
      meter.setHistoryName("Meter");
      meter.setMonths(1);
      meter.setTrendInterval(BRelTime.makeHours(1));
      meter.setTotalized(true);
      meter.setRandomChance(0);
      meter.setEnabled(true);
      folder.add("Meter", meter);
      s.station.add("Sim", folder);

      long now = System.currentTimeMillis();
      long start = BAbsTime.make(now - now % 3_600_000L).prevMonth().getMillis();
      List<BNumericTrendRecord> r = records(meter);    // built on the simulator's thread: wait for the last hour
      for (int i = 0; i < 400 && (r.isEmpty() || now - r.get(r.size() - 1).getTimestamp().getMillis() > 3_600_000L); i++, r = records(meter)) Thread.sleep(25);
      assertEquals(start, r.get(0).getTimestamp().getMillis());
      for (int i = 0; i < r.size(); i++)
      {
        assertEquals(start + i * 3_600_000L, r.get(i).getTimestamp().getMillis());
        assertEquals(5.0 * (i + 1), r.get(i).getValue(), 1e-9);   // totalized: the schedule's value added each hour
      }
      assertTrue(now - r.get(r.size() - 1).getTimestamp().getMillis() <= 3_600_000L);
      assertEquals("/analytics/Meter", meter.tags().get(Id.newId("n:history")).get().toString());

      load.setDefaultOutput(new BStatusNumeric(7, BStatus.ok));
      meter.rebuildHistory();
      List<BNumericTrendRecord> again = records(meter);
      for (int i = 0; i < 200 && (again.size() < r.size() || again.get(0).getValue() != 7.0); i++, again = records(meter)) Thread.sleep(25);
      assertEquals(r.size(), again.size());
      assertEquals(7.0 * r.size(), again.get(r.size() - 1).getValue(), 1e-9);

      // another simulator removed: this one still rebuilds on the threads they share
      folder.add("Other", new BNumericHistorySimulator());
      folder.remove("Other");
      load.setDefaultOutput(new BStatusNumeric(9, BStatus.ok));
      meter.rebuildHistory();
      again = records(meter);
      for (int i = 0; i < 200 && (again.size() < r.size() || again.get(0).getValue() != 9.0); i++, again = records(meter)) Thread.sleep(25);
      assertEquals(9.0 * r.size(), again.get(r.size() - 1).getValue(), 1e-9);
    }
  }
}
