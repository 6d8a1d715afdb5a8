package com.norderio.analytics.util;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;

/**
 * The alarm records of the analytics module in the station's alarm database, through one
 * connection kept open until closeConnection.
 */
public final class Alarms
{
  private Alarms() {}

  /** Marks the record acknowledged by the context's user. */
  public static void ackAlarm(BAlarmRecord rec, Context cx)
  {
    rec.setAckState(BAckState.acked);
    rec.setAckTime(BAbsTime.now());
    // The user is set only when the context has one; otherwise the record keeps its user.
    if (cx != null && cx.getUser() != null) rec.setUser(cx.getUser().getUsername());
    rec.setLastUpdate(BAbsTime.now());
  }

  /** Writes the record (new or changed) to the alarm database; false without one. */
  public static BBoolean save(BAlarmRecord rec)
  {
    AlarmDbConnection conn = connection();
    if (conn == null) return BBoolean.FALSE;
    // Uses the same lock as connection and closeConnection. A record whose uuid is not in the
    // database is appended; otherwise it is updated.
    synchronized (Alarms.class)
    {
      if (conn.getRecord(rec.getUuid()) == null) conn.append(rec);
      else conn.update(rec);
    }
    return BBoolean.TRUE;
  }

  /** The open connection to the alarm database, or null without an alarm service. */
  public static synchronized AlarmDbConnection connection()
  {
    if (conn == null)
    {
      try
      {
        BAlarmService svc = (BAlarmService)Sys.getService(BAlarmService.TYPE);
        // One connection is shared by all callers until closeConnection.
        conn = svc.getAlarmDb().getDbConnection(null);
      }
      catch (Exception e)
      {
        // Nothing is kept on failure, so the next call tries again.
        return null;
      }
    }
    return conn;
  }

  public static synchronized void closeConnection()
  {
    if (conn != null)
    {
      // A failing close is only logged, and the connection is dropped anyway.
      try { conn.close(); }
      catch (Exception e) { Utils.log().fine(e.toString()); }
    }
    conn = null;
  }

  private static AlarmDbConnection conn;
}
