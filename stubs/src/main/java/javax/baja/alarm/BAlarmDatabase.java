// Stand-in for the host framework: the alarm database, kept in memory while the station runs.
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.sys.BComponent;
import javax.baja.sys.Cursor;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

import com.tridium.sys.BListTable;

public class BAlarmDatabase
  extends BComponent
  implements BITable<BAlarmRecord>
{
  public AlarmDbConnection getDbConnection(Context cx)
  {
    return new AlarmDbConnection()
    {
      public BAlarmRecord getRecord(BUuid uuid)
      {
        synchronized (records)
        {
          BAlarmRecord r = records.get(uuid);
          return r == null ? null : (BAlarmRecord)r.newCopy();
        }
      }

      public void append(BAlarmRecord record) { store(record); }

      public void update(BAlarmRecord record) { store(record); }

      public int getRecordCount() { synchronized (records) { return records.size(); } }

      public Cursor<BAlarmRecord> scan() { return cursor(); }
    };
  }

  /** The records as a table (copies, oldest first). */
  public TableCursor<BAlarmRecord> cursor() { return new BListTable<>(copies()).cursor(); }

  /** Copies of every record, oldest first. */
  public List<BAlarmRecord> copies()
  {
    synchronized (records)
    {
      List<BAlarmRecord> list = new ArrayList<>();
      for (BAlarmRecord r : records.values()) list.add((BAlarmRecord)r.newCopy());
      return list;
    }
  }

  private void store(BAlarmRecord record)
  {
    synchronized (records)
    {
      records.put(record.getUuid(), (BAlarmRecord)record.newCopy());
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmDatabase.class);

  private final Map<BUuid, BAlarmRecord> records = new LinkedHashMap<>();
}
