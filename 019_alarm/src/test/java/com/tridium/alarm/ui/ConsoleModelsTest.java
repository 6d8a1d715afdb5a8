package com.tridium.alarm.ui;

import static org.junit.jupiter.api.Assertions.*;

import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmTransitionBits;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BAbsTime;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.BUuid;

import org.junit.jupiter.api.Test;

/** The console's table models and the alarm field editors. */
class ConsoleModelsTest
{
  /**
   * Each call gets a fresh uuid, so two records of one source are separate alarms. Their
   * timestamps decide which is newest.
   */
  static BAlarmRecord rec(String source, int priority, long millis)
  {
    BAlarmRecord r = new BAlarmRecord(BUuid.make());
    r.setSource(BOrdList.make(BOrd.make("station:|slot:/" + source)));
    r.setPriority(priority);
    r.setTimestamp(BAbsTime.make(millis));
    return r;
  }

  @Test
  void sourceTableKeepsOneRowPerSourceNewestFirstAndSharesDataColumns()
  {
    ConsoleColumns columns = new ConsoleColumns();
    SourceTableModel sources = new SourceTableModel(columns, null, null);
    AlarmDbTableModel db = new AlarmDbTableModel(columns);
    // a1 and a2 share source A. a2's timestamp of 3000 is later than B's 2000, so A's row comes
    // first.
    BAlarmRecord a1 = rec("A", 50, 1000), b = rec("B", 1, 2000), a2 = rec("A", 70, 3000);
    sources.update(a1);
    sources.update(b);
    sources.update(a2);
    assertEquals(2, sources.getRowCount());
    assertSame(a2, sources.getRecord(0));
    assertEquals(2, sources.getRecordCount(0));

    // An update with this copy of a1 is expected to replace a1 in A's row, which keeps A's count
    // at 2.
    BAlarmRecord acked = (BAlarmRecord)a1.newCopy();
    acked.setAckState(BAckState.acked);
    sources.update(acked);
    assertEquals(2, sources.getRecordCount(0), "an update of an alarm replaces it");
    assertSame(acked, sources.getRecordAt(0, 1));

    // Ascending on column 7, the priority column here, puts B's priority 1 ahead of A's 70.
    sources.sortByColumn(7, true);
    assertSame(b, sources.getRecord(0), "priority 1 before 70");
    sources.remove(b);
    assertEquals(1, sources.getRowCount());

    // Both models share these columns, so the added data column shows in each: 14 columns become
    // 15. The key floorName is expected as the title "Floor Name".
    columns.addDataColumn(null, "floorName");
    assertEquals("Floor Name", db.getColumnName(columns.getColumnCount() - 1));
    assertEquals(15, sources.getColumnCount());
    columns.removeDataColumn("floorName");
    assertEquals(14, db.getColumnCount());
  }

  @Test
  void transitionBitsEditorLoadsAndSavesTheChecks() throws Exception
  {
    BAlarmTransitionBitsFE fe = new BAlarmTransitionBitsFE();
    fe.loadValue(BAlarmTransitionBits.make(BAlarmTransitionBits.TO_OFFNORMAL | BAlarmTransitionBits.TO_NORMAL));
    BGridPane pane = (BGridPane)fe.getContent();
    assertTrue(((BCheckBox)pane.get("normal")).isSelected());
    assertFalse(((BCheckBox)pane.get("fault")).isSelected());
    ((BCheckBox)pane.get("fault")).setSelected(true);
    ((BCheckBox)pane.get("offNormal")).setSelected(false);
    // Checking fault and unchecking offNormal turns OFFNORMAL|NORMAL into FAULT|NORMAL.
    assertEquals(BAlarmTransitionBits.make(BAlarmTransitionBits.TO_FAULT | BAlarmTransitionBits.TO_NORMAL), fe.saveValue());
  }
}
