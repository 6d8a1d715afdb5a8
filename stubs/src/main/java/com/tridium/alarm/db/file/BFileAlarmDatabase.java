// Stand-in for the host framework: an alarm database kept in a file of the station's home,
// alarm/alarms.xml (a value document of the records); open() reads it, each change writes it.
package com.tridium.alarm.db.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAlarmDatabase;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

public class BFileAlarmDatabase
  extends BAlarmDatabase
{
  /** The file of the records. */
  public File getFile()
  {
    File home = Sys.getStation() == null ? new File(".") : Sys.getStation().getHome();
    return new File(home, "alarm/alarms.xml");
  }

  /** Reads the records of the file, if there is one. */
  public void open() throws IOException
  {
    File f = getFile();
    if (!f.exists()) return;
    try (InputStream in = new FileInputStream(f))
    {
      BValue doc = new ValueDocDecoder(in).decodeDocument();
      for (BAlarmRecord r : ((BComponent)doc).getChildren(BAlarmRecord.class)) { names.put(r.getUuid(), r.getName()); super.getDbConnection(null).append(r); }
    }
  }

  /** Writes nothing: each change was written as it was made. */
  public void close() { }

  public AlarmDbConnection getDbConnection(Context cx)
  {
    AlarmDbConnection conn = super.getDbConnection(cx);
    return new AlarmDbConnection()
    {
      public BAlarmRecord getRecord(BUuid uuid) { return conn.getRecord(uuid); }
      public void append(BAlarmRecord record) { conn.append(record); save(); }
      public void update(BAlarmRecord record) { conn.update(record); save(); }
      public int getRecordCount() { return conn.getRecordCount(); }
      public Cursor<BAlarmRecord> scan() { return conn.scan(); }
    };
  }

  private synchronized void save()
  {
    BComponent doc = new BComponent();
    for (BAlarmRecord r : copies()) doc.add(names.get(r.getUuid()), r);
    File f = getFile();
    f.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(f))
    {
      new ValueDocEncoder(out).encodeDocument(doc);
    }
    catch (IOException e)
    {
      throw new BajaRuntimeException("Cannot write " + f + ": " + e, e);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileAlarmDatabase.class);

  /** The names the records have in the file, kept when it is written. */
  private final Map<BUuid, String> names = new HashMap<>();
}
