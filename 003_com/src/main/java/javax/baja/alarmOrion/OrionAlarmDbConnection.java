package javax.baja.alarmOrion;

import com.tridium.orion.BIOrionObject;
import com.tridium.orion.OrionCursor;
import com.tridium.orion.OrionSession;
import com.tridium.orion.OrionType;
import com.tridium.orion.priv.util.CountingUtil;
import com.tridium.orion.sql.BSqlExtent;
import com.tridium.orion.sql.BSqlQuery;
import com.tridium.orion.sql.PropertyValue;

import java.util.ArrayList;
import java.util.List;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.sys.Cursor;
import javax.baja.util.BUuid;

/**
 * A connection to the SQL alarm database: each record is a row of OrionAlarmRecord, found by its uuid.
 */
public class OrionAlarmDbConnection
  implements AlarmDbConnection
{
  /**
   * The connection owns the session: close() closes it.
   */
  public OrionAlarmDbConnection(OrionSession session)
  {
    this.session = session;
  }

  public OrionSession getOrionSession()
  {
    return session;
  }

  public BAlarmRecord getRecord(BUuid uuid)
  {
    BOrionAlarmRecord row = find(uuid);
    return row == null ? null : row.toAlarmRecord();
  }

  public void append(BAlarmRecord record)
  {
    session.insert(BOrionAlarmRecord.make(record));
  }

  /** Writes the record over the row of its uuid, or adds it when there is none. */
  public void update(BAlarmRecord record)
  {
    // A record with no row of its uuid is appended, so update also serves as an insert.
    BOrionAlarmRecord row = find(record.getUuid());
    if (row == null)
    {
      append(record);
      return;
    }
    // The row keeps its id; only columns named like record properties are overwritten.
    row.copyFields(record);
    session.update(row);
  }

  public int getRecordCount()
  {
    BSqlQuery query = new BSqlQuery();
    query.from(new BSqlExtent(BOrionAlarmRecord.TYPE.getTypeSpec()));
    // Counts in SQL without reading the rows.
    return CountingUtil.getCount(query, session);
  }

  /** The records, oldest first. */
  public Cursor<BAlarmRecord> scan()
  {
    // All rows are read and converted before the cursor is returned, so it is a snapshot: rows
    // written later are not seen.
    OrionCursor rows = session.scan(ORION_TYPE);
    List<BAlarmRecord> records = new ArrayList<>();
    for (BIOrionObject row : rows.toArray())
    {
      records.add(((BOrionAlarmRecord)row).toAlarmRecord());
    }
    return new Cursor<BAlarmRecord>()
    {
      // i starts at -1 so the first next() moves to index 0; get() before next() fails with an
      // index error.
      public boolean next() { return ++i < records.size(); }
      public BAlarmRecord get() { return records.get(i); }
      private int i = -1;
    };
  }

  public void close()
  {
    session.close();
  }

  private BOrionAlarmRecord find(BUuid uuid)
  {
    // null when no row has that uuid.
    return (BOrionAlarmRecord)session.read(ORION_TYPE, new PropertyValue(BOrionAlarmRecord.uuid, uuid));
  }

  private static final OrionType ORION_TYPE = (OrionType)BOrionAlarmRecord.TYPE;

  private final OrionSession session;
}
