package javax.baja.alarmOrion;

import com.tridium.orion.BIOrionDatabaseObject;
import com.tridium.orion.BOrionDatabase;

import java.util.ArrayList;
import java.util.List;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAlarmDatabase;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The alarm database kept in an orion (SQL) database: its connections are OrionAlarmDbConnections.
 */
public class BOrionAlarmDatabase
  extends BAlarmDatabase
  implements BIOrionDatabaseObject
{
  public static final Property orionDatabase = newProperty(0, new BOrionDatabase(), null);

  @Override
  public BOrionDatabase getOrionDatabase() { return (BOrionDatabase)get(orionDatabase); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrionAlarmDatabase.class);

  @Override
  public AlarmDbConnection getDbConnection(Context cx)
  {
    // Each call opens a new orion session that the returned connection owns, so callers must close
    // the connection, as copies does.
    return new OrionAlarmDbConnection(getOrionDatabase().createSession(cx));
  }

  /** Copies of every record, oldest first. */
  @Override
  public List<BAlarmRecord> copies()
  {
    List<BAlarmRecord> list = new ArrayList<>();
    // Passing a null context; the cursor closes before the connection, and both close even when
    // reading fails.
    try (AlarmDbConnection conn = getDbConnection(null); Cursor<BAlarmRecord> c = conn.scan())
    {
      while (c.next()) list.add(c.get());
    }
    catch (Exception e)
    {
      // Any failure is rethrown unchecked with its cause kept, so copies never returns a partial
      // list.
      throw new IllegalStateException("Cannot read the alarm database: " + e.getMessage(), e);
    }
    return list;
  }
}
