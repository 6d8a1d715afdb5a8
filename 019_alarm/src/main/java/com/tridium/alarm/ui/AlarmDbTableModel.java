package com.tridium.alarm.ui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.naming.BOrdList;

/**
 * The records of an alarm database query, one row each, in the order added until sorted.
 */
public class AlarmDbTableModel
  extends ConsoleTableModel
{
  public AlarmDbTableModel(ConsoleColumns columns)
  {
    super(columns);
  }

  public synchronized int getRowCount() { return records.size(); }

  public synchronized BAlarmRecord getRecord(int rowIndex) { return records.get(rowIndex); }

  public synchronized int getAlarmCount() { return records.size(); }

  public synchronized int getSourceCount()
  {
    Set<BOrdList> sources = new HashSet<>();
    for (BAlarmRecord r : records) sources.add(r.getSource());
    return sources.size();
  }

  public synchronized void add(BAlarmRecord record) { records.add(record); }

  public void clear()
  {
    synchronized (this) { records.clear(); }
    updateTable();
  }

  /** Orders the records by a column. */
  public void sortByColumn(int col, boolean ascending)
  {
    synchronized (this)
    {
      records.sort((a, b) -> (ascending ? 1 : -1) * getColumns().compare(col, a, b));
    }
    setInitialSort(col, ascending);
    super.sortByColumn(col, ascending);
    updateTable();
  }

  private final List<BAlarmRecord> records = new ArrayList<>();
}
