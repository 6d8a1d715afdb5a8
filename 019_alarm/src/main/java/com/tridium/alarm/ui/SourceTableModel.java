package com.tridium.alarm.ui;

import com.tridium.alarm.BConsoleRecipient;

import java.util.ArrayList;
import java.util.List;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.naming.BOrdList;
import javax.baja.sys.Context;
import javax.baja.ui.table.TableModel;

/**
 * The alarm console's table of alarm sources: one row for each source with open alarms, showing
 * the source's most recent alarm. The alarms of a source are kept newest first.
 */
public class SourceTableModel
  extends ConsoleTableModel
{
  public SourceTableModel(ConsoleColumns columns, BConsoleRecipient recipient, Context cx)
  {
    super(columns);
  }

  /** The model the table shows this model through. */
  public TableModel getModel() { return getTable() == null ? this : getTable().getModel(); }

  public synchronized int getRowCount() { return sources.size(); }

  /** The most recent alarm of the row's source. */
  public synchronized BAlarmRecord getRecord(int rowIndex) { return sources.get(rowIndex).alarms.get(0); }

  /** The number of alarms of the row's source. */
  public synchronized int getRecordCount(int rowIndex) { return sources.get(rowIndex).alarms.size(); }

  /** One alarm of the row's source, newest first. */
  public synchronized BAlarmRecord getRecordAt(int rowIndex, int index) { return sources.get(rowIndex).alarms.get(index); }

  public synchronized int getAlarmCount()
  {
    int n = 0;
    for (Source s : sources) n += s.alarms.size();
    return n;
  }

  public synchronized int getSourceCount() { return sources.size(); }

  public void update(BAlarmRecord alarm) { update(alarm, true); }

  /** Puts the alarm in its source's row (replacing the one of its uuid); the table updates if asked. */
  public void update(BAlarmRecord alarm, boolean updateTable)
  {
    synchronized (this)
    {
      Source s = find(alarm.getSource());
      // A new source goes at the end; rows change order only in sortByColumn.
      if (s == null) sources.add(s = new Source(alarm.getSource()));
      // Removing by uuid first makes an update of a known alarm replace it rather than add a
      // second copy.
      s.remove(alarm);
      int i = 0;
      while (i < s.alarms.size() && s.alarms.get(i).getTimestamp().isAfter(alarm.getTimestamp())) i++;
      s.alarms.add(i, alarm);
    }
    // The table updates outside the lock, so its listeners never run while this model is held.
    if (updateTable) updateTable();
  }

  /** Takes the alarm of the record's uuid out; a source without alarms loses its row. */
  public void remove(BAlarmRecord alarm)
  {
    synchronized (this)
    {
      Source s = find(alarm.getSource());
      if (s == null) return;
      s.remove(alarm);
      if (s.alarms.isEmpty()) sources.remove(s);
    }
    updateTable();
  }

  public void clear()
  {
    synchronized (this) { sources.clear(); }
    updateTable();
  }

  /** A model of the alarms of one source, read from this model while it is open. */
  public AlarmTableModel getModelForSource(BOrdList source) { return new AlarmTableModel(getColumns(), this, source); }

  /** Orders the rows by a column of their most recent alarms. */
  public void sortByColumn(int col, boolean ascending)
  {
    synchronized (this)
    {
      // Compares each row's newest alarm; descending flips the sign of the comparison.
      sources.sort((a, b) -> (ascending ? 1 : -1) * getColumns().compare(col, a.alarms.get(0), b.alarms.get(0)));
    }
    setInitialSort(col, ascending);
    super.sortByColumn(col, ascending);
    updateTable();
  }

  private Source find(BOrdList src)
  {
    for (Source s : sources) if (s.source.equals(src)) return s;
    return null;
  }

  /** A source and its alarms, newest first. */
  private static class Source
  {
    Source(BOrdList source) { this.source = source; }

    void remove(BAlarmRecord alarm) { alarms.removeIf(a -> a.getUuid().equals(alarm.getUuid())); }

    final BOrdList source;
    final List<BAlarmRecord> alarms = new ArrayList<>();
  }

  private final List<Source> sources = new ArrayList<>();
}
