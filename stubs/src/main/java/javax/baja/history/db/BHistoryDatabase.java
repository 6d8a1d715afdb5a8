// Stand-in for the host framework: the station's history database, kept in memory while the
// station runs: each history keeps copies of its records in time order, the oldest dropped beyond
// its capacity; listeners hear of each change.
package javax.baja.history.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryEvent;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryRecord;
import javax.baja.history.BHistorySpace;
import javax.baja.history.BIHistory;
import javax.baja.history.BIHistoryRecordSet;
import javax.baja.history.HistoryEventListener;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.sys.BListTable;

/**
 * Histories here live only in memory and are lost when the station stops, unlike the framework's
 * history database, which keeps them on disk.
 */
public class BHistoryDatabase
  extends BHistorySpace
{
  public HistoryDatabaseConnection getDbConnection(Context cx) { return connection; }

  public HistoryDatabaseConnection getConnection(Context cx) { return getDbConnection(cx); }

  /**
   * This stub always reports open and never fires DB_OPENED or DB_CLOSED, unlike the framework's
   * database, which can be closed.
   */
  public boolean isOpen() { return true; }

  public void addHistoryEventListener(HistoryEventListener l) { listeners.add(l); }

  public void removeHistoryEventListener(HistoryEventListener l) { listeners.remove(l); }

  private void fire(int id, BHistoryId historyId)
  {
    BHistoryEvent event = new BHistoryEvent(id, historyId);
    for (HistoryEventListener l : listeners) l.historyEvent(event);
  }

  private History find(BIHistory h) { return find(h.getId()); }

  private History find(BHistoryId id)
  {
    synchronized (histories)
    {
      History found = histories.get(id);
      if (found == null) throw new IllegalArgumentException("No history " + id);
      return found;
    }
  }

  private final HistoryDatabaseConnection connection = new HistoryDatabaseConnection()
  {
    public boolean exists(BHistoryId id) { synchronized (histories) { return histories.containsKey(id); } }

    public BIHistory getHistory(BHistoryId id) { synchronized (histories) { return histories.get(id); } }

    public BIHistory[] getHistories() { synchronized (histories) { return histories.values().toArray(new BIHistory[0]); } }

    public BIHistory createHistory(BHistoryConfig config)
    {
      History h;
      synchronized (histories)
      {
        if (histories.containsKey(config.getId())) throw new IllegalStateException("History exists: " + config.getId());
        h = new History((BHistoryConfig)config.newCopy(true));
        histories.put(config.getId(), h);
      }
      fire(BHistoryEvent.CREATED, config.getId());
      return h;
    }

    public void reconfigureHistory(BHistoryConfig config)
    {
      History h = find(config.getId());
      synchronized (h.records)
      {
        h.config = (BHistoryConfig)config.newCopy(true);
        h.trim();
      }
      fire(BHistoryEvent.CONFIG_CHANGED, config.getId());
    }

    public void deleteHistory(BHistoryId id)
    {
      synchronized (histories) { if (histories.remove(id) == null) return; }
      fire(BHistoryEvent.DELETED, id);
    }

    public void clearAllRecords(BHistoryId id)
    {
      History h = find(id);
      synchronized (h.records) { h.records.clear(); }
      fire(BHistoryEvent.CLEARED_ALL_RECORDS, id);
    }

    public void append(BIHistory history, BIHistoryRecordSet records)
    {
      History h = find(history);
      synchronized (h.records)
      {
        for (BHistoryRecord r : records.getRecords())
        {
          int i = h.records.size();
          while (i > 0 && h.records.get(i - 1).getTimestamp().getMillis() > r.getTimestamp().getMillis()) i--;
          h.records.add(i, (BHistoryRecord)r.newCopy(true));
        }
        h.trim();
      }
      fire(BHistoryEvent.APPENDED, history.getId());
    }

    public BAbsTime getFirstTimestamp(BIHistory history)
    {
      History h = find(history);
      synchronized (h.records) { return h.records.isEmpty() ? BAbsTime.NULL : h.records.get(0).getTimestamp(); }
    }

    public BAbsTime getLastTimestamp(BIHistory history)
    {
      History h = find(history);
      synchronized (h.records) { return h.records.isEmpty() ? BAbsTime.NULL : h.records.get(h.records.size() - 1).getTimestamp(); }
    }

    public int getRecordCount(BIHistory history)
    {
      History h = find(history);
      synchronized (h.records) { return h.records.size(); }
    }

    public BITable<BHistoryRecord> timeQuery(BIHistory history, BAbsTime start, BAbsTime end)
    {
      return new BListTable<>(find(history).copies(start, end));
    }
  };

  /** A history: its config and records. */
  static final class History
    extends BObject
    implements BIHistory
  {
    History(BHistoryConfig config) { this.config = config; }

    public BHistoryId getId() { return config.getId(); }
    public BHistoryConfig getConfig() { return config; }
    public TableCursor<BHistoryRecord> cursor() { return new BListTable<>(copies(null, null)).cursor(); }

    /** Copies of the records from start to end, each included; null leaves a side open. */
    List<BHistoryRecord> copies(BAbsTime start, BAbsTime end)
    {
      List<BHistoryRecord> list = new ArrayList<>();
      synchronized (records)
      {
        for (BHistoryRecord r : records)
        {
          long t = r.getTimestamp().getMillis();
          if ((start == null || start.isNull() || t >= start.getMillis()) && (end == null || end.isNull() || t <= end.getMillis()))
            list.add((BHistoryRecord)r.newCopy(true));
        }
      }
      return list;
    }

    void trim()
    {
      int max = config.getCapacity().getMaxRecords();
      if (!config.getCapacity().isUnlimited()) while (records.size() > max) records.remove(0);
    }

    public String toString() { return getId().toString(); }

    public Type getType() { return BIHistory.TYPE; }

    volatile BHistoryConfig config;
    final List<BHistoryRecord> records = new ArrayList<>();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryDatabase.class);

  private final Map<BHistoryId, History> histories = new LinkedHashMap<>();
  private final List<HistoryEventListener> listeners = new CopyOnWriteArrayList<>();
}
