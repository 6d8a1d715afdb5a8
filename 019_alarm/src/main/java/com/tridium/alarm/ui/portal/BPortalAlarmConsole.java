package com.tridium.alarm.ui.portal;

import com.tridium.alarm.AlarmActionEnum;
import com.tridium.alarm.BConsoleRecipient;
import com.tridium.alarm.ui.BAlarmConsole;
import com.tridium.alarm.ui.ConsoleTableModel;
import com.tridium.fox.sys.BFoxSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmClass;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.table.TableSelection;

/**
 * The alarm console of the alarm portal: the alarms of every console the portal is connected to,
 * in one table. Each alarm's source ends with the ord of the console it came from, which tells
 * the recipient (and so the station) that acknowledgements and notes go back to.
 */
@NiagaraType
public class BPortalAlarmConsole
  extends BAlarmConsole
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPortalAlarmConsole.class);

  /** Loads the portal tool: the console shows the alarms of the tool's recipient. */
  public void doLoadValue(BObject value, Context cx) throws Exception
  {
    tool = (BAlarmPortalTool)value;
    // The console works on the tool's recipient, not on the tool itself.
    super.doLoadValue(tool.getAlarmPortalConsoleRecipient(), cx);
  }

  /** The portal's consoles load their alarms as they connect (BAlarmPortal), not from one query. */
  public void load()
  {
  }

  /** Sorts and shows the alarms loaded so far. */
  public void init()
  {
    sourceModel.init(this, ctx);
    // Restores the last sort of the rows.
    sourceModel.sortByColumn(sourceModel.getLastSortColumn(), sourceModel.getLastSortAscending());
    sourceTable.fireTableModified(null);
  }

  public int getAckedAlarmCount() { return count(true); }

  public int getUnackedAlarmCount() { return count(false); }

  /** True if the latest alarm of a source is not normal. */
  public boolean sourcesInAlarm()
  {
    // Holding the model's lock keeps the rows from changing between the count and the reads.
    synchronized (sourceModel)
    {
      for (int i = 0; i < sourceModel.getRowCount(); i++) if (!sourceModel.getRecord(i).isNormal()) return true;
    }
    return false;
  }

  /** The newest alarm, or null. */
  public BAlarmRecord getMostRecentRecord()
  {
    BAlarmRecord newest = null;
    synchronized (sourceModel)
    {
      for (int i = 0; i < sourceModel.getRowCount(); i++)
      {
        BAlarmRecord r = sourceModel.getRecord(i);
        if (newest == null || r.getTimestamp().isAfter(newest.getTimestamp())) newest = r;
      }
    }
    return newest;
  }

  /** Takes out the alarms that came from the console of the record. */
  public void removeAlarmsFrom(BConsoleRecord record)
  {
    BOrd consoleOrd = BAlarmPortalTool.computeOrdFromRecord(record);
    // all() returns a copy, so alarms can be removed while it is walked.
    for (BAlarmRecord alarm : all()) if (consoleOrd.equals(consoleOrdOf(alarm))) removeAlarm(alarm);
  }

  /** The recipient of the console the alarm came from, or null. */
  protected BConsoleRecipient getRecipientForAlarm(BAlarmRecord alarm)
  {
    BOrd consoleOrd = alarm == null ? null : consoleOrdOf(alarm);
    // Goes from the console ord to its console record, then to that record's recipient.
    return consoleOrd == null ? null : tool.getRecipientForRecord(tool.getConsoleRecordFor(consoleOrd));
  }

  public BAlarmService getAlarmService(BAlarmRecord rec)
  {
    BConsoleRecipient recip = getRecipientForAlarm(rec);
    if (recip == null || recip.getSession() == null) return null;
    // Resolved on the recipient's session, so this is the service of the station the alarm came
    // from.
    return (BAlarmService)BOrd.make(recip.getSession().getAbsoluteOrd(), "service:alarm:AlarmService").get();
  }

  /** The alarm service of the station of the first selected alarm. */
  public BAlarmService getAlarmService()
  {
    int row = sourceTable.getSelection().getRow();
    // Only the first selected row counts.
    return row < 0 ? null : getAlarmService(sourceModel.getRecord(row));
  }

  /** Operator write on the alarm class of each selected alarm, in the alarm's own station. */
  protected boolean canModifySelectedAlarms(TableSelection sel)
  {
    if (sel == null || sel.isEmpty()) return false;
    ConsoleTableModel model = getSelectedModel(sel);
    for (int row : sel.getRows())
    {
      BAlarmRecord record = model.getRecord(row);
      BAlarmService service = getAlarmService(record);
      if (service == null) return false;
      BAlarmClass alarmClass = service.lookupAlarmClass(record.getAlarmClass());
      // A class unknown in the station falls back to the station's default alarm class.
      if (alarmClass == null) alarmClass = service.getDefaultAlarmClass();
      // One alarm without operator write makes the whole selection unmodifiable.
      if (alarmClass == null || !alarmClass.getPermissions(ctx).hasOperatorWrite()) return false;
    }
    return true;
  }

  protected String getUsername(BAlarmRecord alarm)
  {
    BConsoleRecipient recip = getRecipientForAlarm(alarm);
    return recip == null || recip.getSession() == null ? "" : ((BFoxSession)recip.getSession()).getUsername();
  }

  /** Acknowledges the alarms, each through the console it came from. */
  protected void ackAlarms(BAlarmRecord[] alarms)
  {
    Map<BConsoleRecipient, List<BAlarmRecord>> byRecipient = new LinkedHashMap<>();
    for (BAlarmRecord alarm : alarms)
    {
      BConsoleRecipient recip = getRecipientForAlarm(alarm);
      // Skips alarms that are already acknowledged or that have no recipient.
      if (alarm.isAcknowledged() || recip == null) continue;
      BAlarmRecord rec = (BAlarmRecord)alarm.newCopy();
      rec.setUser(getUsername(rec));
      rec.setAckTime(BAbsTime.now());
      // The copy shows in this console as ack pending at once, with the user and the time.
      rec.setAckState(BAckState.ackPending);
      sourceModel.update(rec);
      // Grouped by recipient, so each station gets one call. The copies sent have the source the
      // station knows.
      byRecipient.computeIfAbsent(recip, r -> new ArrayList<>()).add(stationRecord(rec));
    }
    for (Map.Entry<BConsoleRecipient, List<BAlarmRecord>> e : byRecipient.entrySet())
    {
      try
      {
        channel(e.getKey()).ackAlarms(e.getKey(), e.getValue().toArray(new BAlarmRecord[0]));
      }
      catch (Exception x)
      {
        // A failing recipient is logged, and the other recipients still get their
        // acknowledgements.
        logger.warning("Cannot acknowledge alarms of " + e.getKey().getName() + ": " + x);
      }
    }
    sourceTable.fireTableModified(null);
  }

  protected void sendUpdatedAlarm(BAlarmRecord alarm, AlarmActionEnum alarmAction) throws Exception
  {
    channel(getRecipientForAlarm(alarm)).updateAlarm(stationRecord(alarm), alarmAction);
  }

  /** A cursor of a console's alarms, each with the console's ord added to its source. */
  public static class SourceModCursor
    implements Cursor<BAlarmRecord>
  {
    public SourceModCursor(BOrd consoleOrd, Cursor<BAlarmRecord> cursor)
    {
      this.consoleOrd = consoleOrd;
      this.cursor = cursor;
    }

    public boolean next() { return cursor.next(); }

    public BAlarmRecord get()
    {
      BAlarmRecord rec = (BAlarmRecord)cursor.get().newCopy();
      // The console ord goes last: a source [a] from console c becomes [a, c].
      rec.setSource(BOrdList.add(rec.getSource(), consoleOrd));
      return rec;
    }

    public void close() { cursor.close(); }

    private final BOrd consoleOrd;
    private final Cursor<BAlarmRecord> cursor;
  }

  private int count(boolean acked)
  {
    int n = 0;
    for (BAlarmRecord r : all()) if (r.isAcknowledged() == acked) n++;
    return n;
  }

  private List<BAlarmRecord> all()
  {
    List<BAlarmRecord> list = new ArrayList<>();
    synchronized (sourceModel)
    {
      for (int i = 0; i < sourceModel.getRowCount(); i++)
        for (int j = 0; j < sourceModel.getRecordCount(i); j++) list.add(sourceModel.getRecordAt(i, j));
    }
    return list;
  }

  /** The console ord the portal added at the end of the alarm's source, or null. */
  private static BOrd consoleOrdOf(BAlarmRecord alarm)
  {
    BOrdList src = alarm.getSource();
    // A source of a single ord had nothing added, so it yields null.
    return src.size() < 2 ? null : src.get(src.size() - 1);
  }

  /** A copy of the alarm with its source as the station has it. */
  private static BAlarmRecord stationRecord(BAlarmRecord alarm)
  {
    BAlarmRecord rec = (BAlarmRecord)alarm.newCopy();
    BOrdList src = rec.getSource();
    // Drops the last ord only when there are at least two, the same rule consoleOrdOf uses.
    if (src.size() > 1) rec.setSource(BOrdList.remove(src, src.size() - 1));
    return rec;
  }

  private BAlarmPortalTool tool;
}
