// Stand-in for the host framework: a connection to the alarm database.
package javax.baja.alarm;

import javax.baja.util.BUuid;

public interface AlarmDbConnection
  extends AutoCloseable
{
  /** A copy of the record with the uuid, or null. */
  BAlarmRecord getRecord(BUuid uuid);

  void append(BAlarmRecord record);

  void update(BAlarmRecord record);

  default void close() {}
}
