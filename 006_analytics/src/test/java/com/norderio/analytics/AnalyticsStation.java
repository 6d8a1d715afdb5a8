package com.norderio.analytics;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryService;
import javax.baja.history.BIHistory;
import javax.baja.history.BNumericTrendRecord;
import javax.baja.history.db.HistoryDatabaseConnection;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.util.BTypeSpec;

import com.tridium.sys.launcher.Launcher;

/**
 * The test station (station.xml) started in a folder, the licence checks that its start sets going
 * done: the analytic service's startup caching (it checks twice) and the first round of its check
 * thread.
 */
final class AnalyticsStation
  implements AutoCloseable
{
  static AnalyticsStation start(Path home) throws Exception
  {
    Path file = home.resolve("station.xml");
    try (InputStream in = AnalyticsStation.class.getResourceAsStream("station.xml")) { Files.copy(in, file); }
    AnalyticsStation s = new AnalyticsStation(Launcher.start(file.toFile()));
    for (int i = 0; i < 200 && (!s.service.getCacheBuilt() || s.service.getCaching() || checkAwake()); i++) Thread.sleep(25);
    return s;
  }

  /** True until each check thread of the service (a licence check, then ten seconds asleep) sleeps. */
  private static boolean checkAwake()
  {
    for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
    {
      StackTraceElement[] at = t.getValue();
      if (t.getKey().getClass().getName().equals(BAnalyticService.class.getName() + "$Check")
        && !(at.length > 0 && at[0].getClassName().equals("java.lang.Thread") && at[0].getMethodName().startsWith("sleep"))) return true;
    }
    return false;
  }

  private AnalyticsStation(BStation station)
  {
    this.station = station;
    service = BAnalyticService.getInstance();
  }

  /**
   * Starts behind the licence check, which the host licence refuses: the service's fault is
   * cleared and the engine made steady as a passed check leaves it (the next check is an hour
   * away).
   */
  AnalyticsStation behindLicenceCheck() throws Exception
  {
    service.configOk();
    set("steady", true);
    set("cachesBuilt", true);
    Field f = BAnalyticService.class.getDeclaredField("lastCheck");
    f.setAccessible(true);
    f.setLong(service, System.currentTimeMillis());
    return this;
  }

  private void set(String field, boolean v) throws Exception
  {
    Field f = BAnalyticService.class.getDeclaredField(field);
    f.setAccessible(true);
    f.setBoolean(service, v);
  }

  BObject get(String ord) { return BOrd.make(ord).get(station); }

  BComponent at(String path) { return (BComponent)get("slot:" + path); }

  /** Writes a numeric history /analytics/name: a record each step from start (a NaN value is left out). */
  void history(String name, long start, long step, double... values) throws Exception
  {
    BHistoryService hs = (BHistoryService)Sys.getService(BHistoryService.TYPE);
    try (HistoryDatabaseConnection db = hs.getDatabase().getDbConnection(null))
    {
      BHistoryId id = BHistoryId.make("analytics", name);
      if (db.exists(id)) db.deleteHistory(id);
      BIHistory h = db.createHistory(new BHistoryConfig(id, BTypeSpec.make(BNumericTrendRecord.TYPE)));
      for (int i = 0; i < values.length; i++)
      {
        if (!Double.isNaN(values[i])) db.append(h, new BNumericTrendRecord().set(BAbsTime.make(start + i * step), values[i], BStatus.ok));
      }
    }
  }

  public void close() { station.stop(); }

  final BStation station;
  final BAnalyticService service;
}
