package javax.baja.alarmOrion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BSourceState;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.util.BUuid;
import javax.baja.util.Queue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.alarm.db.file.BFileAlarmDatabase;
import com.tridium.alarmOrion.conversion.file.BFileAlarmConversion;
import com.tridium.alarmOrion.conversion.file.BFileAlarmConversionJob;
import com.tridium.alarmOrion.transactions.BOrionAlarmTransactionStatistics;
import com.tridium.sys.launcher.Launcher;

/**
 * Each test starts its own station in a temporary home, with the SQL alarm service, a file
 * conversion and statistics under it.
 */
class AlarmOrionTest
{
  @TempDir Path dir;
  private BStation station;
  private BOrionAlarmService service;
  private BFileAlarmConversion conversion;
  private final List<BAlarmRecord> fileRecords = new ArrayList<>();

  /**
   * Stopping here lets the next test start a fresh station.
   */
  @AfterEach
  void stop() { if (station != null) station.stop(); }

  /** Starts a station with the SQL alarm service; its home's file alarm database holds the records. */
  private void start(int records) throws Exception
  {
    Files.writeString(dir.resolve("station.xml"), "<p t=\"baja:Station\"><p n=\"Services\" t=\"baja:ServiceContainer\">"
      + "<p n=\"JobService\" t=\"baja:JobService\"/><p n=\"OrionAlarmService\" t=\"alarmOrion:OrionAlarmService\">"
      + "<p n=\"Conversion\" t=\"alarmOrion:FileAlarmConversion\"/>"
      + "<p n=\"Statistics\" t=\"alarmOrion:OrionAlarmTransactionStatistics\"/></p></p></p>");
    station = Launcher.start(dir.resolve("station.xml").toFile());
    service = (BOrionAlarmService)Sys.getService(BOrionAlarmService.TYPE);
    conversion = (BFileAlarmConversion)service.get("Conversion");
    try (AlarmDbConnection file = new BFileAlarmDatabase().getDbConnection(null))
    {
      for (int i = 0; i < records; i++)
      {
        BAlarmRecord r = new BAlarmRecord(BUuid.make());
        // One minute apart from 1_700_000_000_000 ms; record 3 is at 1_700_000_180_000.
        r.setTimestamp(BAbsTime.make(1_700_000_000_000L + i * 60_000L));
        // Even records are offnormal Fire alarms, odd ones normal Hvac alarms, and only record 1
        // is acked, so the records differ in every field checked.
        r.setSourceState(i % 2 == 0 ? BSourceState.offnormal : BSourceState.normal);
        r.setAckState(i == 1 ? BAckState.acked : BAckState.unacked);
        r.setSource(BOrdList.make(BOrd.make("station:|slot:/Zone" + i)));
        r.setAlarmClass(i % 2 == 0 ? "Fire" : "Hvac");
        r.setPriority(10 + i);
        r.setAlarmData(BFacets.make("sourceName", BString.make("Zone " + i), "value", BDouble.make(20.5 + i)));
        file.append(r);
        fileRecords.add(r);
      }
    }
  }

  private BFileAlarmConversionJob runConversion() throws Exception
  {
    conversion.run();
    BFileAlarmConversionJob[] jobs = BJobService.getService().getChildren(BFileAlarmConversionJob.class);
    // The newest job is taken to be the last child of the job service.
    return jobs[jobs.length - 1];
  }

  private AlarmDbConnection sql() { return service.getAlarmDb().getDbConnection(null); }

  private static void await(BooleanSupplier done) throws InterruptedException
  {
    // Polls every 20 ms up to 500 times, about 10 s, then asserts once more.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(20);
    assertTrue(done.getAsBoolean());
  }

  /** run copies every file record into the SQL database with equal fields; a second run updates the rows in place. */
  @Test
  void runCopiesEveryFileRecordIntoTheSqlDatabase() throws Exception
  {
    start(4);
    BFileAlarmConversionJob job = runConversion();
    assertTrue(job.join(10_000));
    assertEquals(BJobState.success, job.getJobState());
    try (AlarmDbConnection sql = sql())
    {
      assertEquals(4, sql.getRecordCount());
      for (BAlarmRecord r : fileRecords)
      {
        BAlarmRecord copy = sql.getRecord(r.getUuid());
        assertNotNull(copy);
        // Every field must match, not just the count.
        for (Property p : BAlarmRecord.TYPE.getProperties()) assertTrue(r.get(p).equivalent(copy.get(p)), p.getName());
      }
    }

    // Record 1 is Hvac, so its class becomes Old_Hvac; the count staying at 4 shows rows updated
    // by uuid rather than appended.
    conversion.setAlarmClass("Old_%alarmClass%");
    job = runConversion();
    assertTrue(job.join(10_000));
    assertEquals(BJobState.success, job.getJobState());
    try (AlarmDbConnection sql = sql())
    {
      assertEquals(4, sql.getRecordCount());
      assertEquals("Old_Hvac", sql.getRecord(fileRecords.get(1).getUuid()).getAlarmClass());
    }
  }

  /** While the service's queue is backed up the job waits after its first record; update shows it running, then its results. */
  @Test
  void updateShowsTheRunningJobAndItsResultsWhenItEnds() throws Exception
  {
    start(3);
    // With the worker stopped nothing drains the queue, so what is enqueued stays there.
    service.serviceStopped();
    Queue queue = (Queue)service.fw(601);
    for (int i = 0; i < 252; i++) queue.enqueue("waiting");   // over 250, even if the stopping worker takes one

    BFileAlarmConversionJob job = runConversion();
    // Waits until the job has stored its first record and is held by the full queue.
    await(() -> { try (AlarmDbConnection sql = sql()) { return sql.getRecordCount() == 1; } });
    conversion.update();
    assertTrue(conversion.getRunning());
    assertEquals(3, conversion.getRemaining());

    // Draining the queue releases the job; the strings are never processed because the worker is
    // stopped.
    while (queue.dequeue() != null) { }
    assertTrue(job.join(10_000));
    conversion.update();
    assertFalse(conversion.getRunning());
    assertEquals(3, conversion.getSucceeded());
    try (AlarmDbConnection sql = sql()) { assertEquals(3, sql.getRecordCount()); }
  }

  /** Routed alarms go through the queue; the statistics count them, their per-minute rates and the stored alarms; reset clears the counts. */
  @Test
  void statisticsCountTheRoutedAlarms() throws Exception
  {
    start(0);
    BOrionAlarmTransactionStatistics stats = (BOrionAlarmTransactionStatistics)service.get("Statistics");
    stats.stopped();   // the test drives update: the 10 s timer from the start would take the counts first
    for (int i = 0; i < 3; i++)
    {
      BAlarmRecord r = new BAlarmRecord();
      r.setAlarmClass("Fire");
      service.routeAlarm(r);
    }
    // AlarmRecordCount appears only after the worker has processed the alarms, so the test waits
    // for all 3.
    await(() -> stats.get("AlarmRecordCount") != null && ((BDouble)stats.get("AlarmRecordCount")).getDouble() == 3);
    stats.update();
    assertEquals(0, stats.getQueueSize());
    assertEquals(3, stats.getAlarmCount());
    // 18 per minute is 3 alarms counted over a 10 s period, times 6.
    assertEquals(18, stats.getProcessRate());
    assertEquals(18, stats.getEnqueueRate());

    stats.reset();
    // reset removes the record count and zeroes the rates, while the peak keeps 18.
    assertNull(stats.get("AlarmRecordCount"));
    assertEquals(0, stats.getProcessRate());
    assertEquals(18, stats.getPeekProcessRate());
  }
}
