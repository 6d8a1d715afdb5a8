// Stand-in for the host framework: a connection to a history database.
package javax.baja.history.db;

import javax.baja.collection.BITable;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryRecord;
import javax.baja.history.BIHistory;
import javax.baja.history.BIHistoryRecordSet;
import javax.baja.sys.BAbsTime;

public interface HistoryDatabaseConnection
  extends AutoCloseable
{
  boolean exists(BHistoryId id);

  /** The history of the id, or null. */
  BIHistory getHistory(BHistoryId id);

  BIHistory[] getHistories();

  BIHistory createHistory(BHistoryConfig config);

  /** Gives the existing history of the config's id that config. */
  void reconfigureHistory(BHistoryConfig config);

  void deleteHistory(BHistoryId id);

  void clearAllRecords(BHistoryId id);

  void append(BIHistory history, BIHistoryRecordSet records);

  /** The time of the oldest record, or BAbsTime.NULL. */
  BAbsTime getFirstTimestamp(BIHistory history);

  /** The time of the newest record, or BAbsTime.NULL. */
  BAbsTime getLastTimestamp(BIHistory history);

  int getRecordCount(BIHistory history);

  /** The records from start (included) to end (included); a null time leaves that side open. */
  BITable<BHistoryRecord> timeQuery(BIHistory history, BAbsTime start, BAbsTime end);

  default void close() {}
}
