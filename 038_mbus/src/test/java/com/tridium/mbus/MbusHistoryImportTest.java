package com.tridium.mbus;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.mbus.history.BMbusHistoryImport;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import javax.baja.history.BHistoryRecord;
import javax.baja.history.BHistoryService;
import javax.baja.history.BIHistory;
import javax.baja.history.BNumericTrendRecord;
import javax.baja.history.db.HistoryDatabaseConnection;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A history import reads the meter's stored values (storage numbers) into a history. */
class MbusHistoryImportTest
{
  @TempDir Path dir;

  static List<String> records(HistoryDatabaseConnection db, BIHistory history)
  {
    List<String> records = new ArrayList<>();
    // Null bounds query the whole history, oldest first.
    for (BHistoryRecord r : db.timeQuery(history, null, null).cursor())
      records.add(r.getTimestamp().getMillis() + " " + ((BNumericTrendRecord)r).getValue());
    return records;
  }

  @Test
  void storedValuesBecomeHistoryRecordsOnce() throws Exception
  {
    try (MbusFixture f = new MbusFixture(dir))
    {
      f.serial.startComm();
      BMbusHistoryImport volumes = f.get("/Drivers/Serial/Meter1/history/VolumeLog");
      volumes.execute();
      MbusFixture.until(() -> !((BAbsTime)volumes.get("lastSuccess")).isNull());
      HistoryDatabaseConnection db = ((BHistoryService)Sys.getService(BHistoryService.TYPE)).getDatabase().getDbConnection(null);
      BIHistory history = db.getHistory(volumes.getHistoryId());
      // The meter's stored values are dated at the start of this month and of the last one.
      long month = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
      long lastMonth = LocalDate.now().withDayOfMonth(1).minusMonths(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
      // storage 2 and 1 at their dates, storage 0 at the meter's clock (to the minute)
      List<String> expected = List.of(lastMonth + " 11.0", month + " 12.0");
      // One record each for storage 2, 1 and 0.
      assertEquals(3, records(db, history).size());
      assertEquals(expected, records(db, history).subList(0, 2));
      // Storage 0 is stamped with the meter's clock, so only its value is checked.
      assertTrue(records(db, history).get(2).endsWith(" 12.345"));

      // a second import adds no record older than the newest (only a newer clock minute)
      long first = ((BAbsTime)volumes.get("lastSuccess")).getMillis();
      volumes.execute();
      MbusFixture.until(() -> ((BAbsTime)volumes.get("lastSuccess")).getMillis() > first);
      assertEquals(expected, records(db, history).subList(0, 2));
      // At most one record more, for a newer clock minute.
      assertTrue(records(db, history).size() <= 4);
    }
  }

  @Test
  void anImportNoMeterAnswersFails() throws Exception
  {
    try (MbusFixture f = new MbusFixture(dir))
    {
      f.serial.startComm();
      BMbusDevice meter1 = f.get("/Drivers/Serial/Meter1");
      meter1.setPrimaryAddress(33);
      BMbusHistoryImport volumes = f.get("/Drivers/Serial/Meter1/history/VolumeLog");
      // doExecute runs in this thread, so the status is final when it returns.
      volumes.doExecute();
      assertEquals(BStatus.fault, volumes.getStatus());
      // A failed import leaves lastSuccess unset.
      assertTrue(((BAbsTime)volumes.get("lastSuccess")).isNull());
    }
  }
}
