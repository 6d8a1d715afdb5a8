// Stand-in for the host framework: a connection to the alarm database.
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.List;

import javax.baja.bql.BqlQuery;
import javax.baja.sys.Cursor;
import javax.baja.util.BUuid;

public interface AlarmDbConnection
  extends AutoCloseable
{
  /** A copy of the record with the uuid, or null. */
  BAlarmRecord getRecord(BUuid uuid);

  void append(BAlarmRecord record);

  void update(BAlarmRecord record);

  int getRecordCount();

  /** Copies of every record, oldest first. */
  Cursor<BAlarmRecord> scan();

  /** The records the BQL query selects from the database. */
  @SuppressWarnings("unchecked")
  default Cursor<BAlarmRecord> doBqlQuery(BqlQuery query)
  {
    List<BAlarmRecord> rows = new ArrayList<>();
    try (Cursor<BAlarmRecord> c = scan())
    {
      while (c.next()) rows.add(c.get());
    }
    return (Cursor<BAlarmRecord>)(Cursor<?>)query.select(rows, null).cursor();
  }

  default void close() {}
}
