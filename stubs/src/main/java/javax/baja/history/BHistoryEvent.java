// Stand-in for the host framework: an event of a history database (history created, records
// appended...), with the id of the history it is about.
package javax.baja.history;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHistoryEvent
  extends BStruct
{
  public static final int CREATED = 0;
  public static final int DELETED = 1;
  public static final int APPENDED = 2;
  public static final int UPDATED = 3;
  public static final int CLEARED_ALL_RECORDS = 4;
  public static final int CLEARED_OLD_RECORDS = 5;
  public static final int RENAMED = 6;
  public static final int RESIZED = 7;
  public static final int DB_OPENED = 8;
  public static final int DB_CLOSED = 9;
  public static final int DB_FLUSHED = 10;
  public static final int DB_SAVED = 11;
  public static final int CONFIG_CHANGED = 12;

  public static final Property id = newProperty(0, 0, null);
  public static final Property historyId = newProperty(0, BHistoryId.NULL, null);

  public BHistoryEvent() {}

  public BHistoryEvent(int id, BHistoryId historyId)
  {
    setInt(BHistoryEvent.id, id, null);
    set(BHistoryEvent.historyId, historyId == null ? BHistoryId.NULL : historyId, null);
  }

  public int getId() { return getInt(id); }

  /** The history the event is about; null for an event of the whole database. */
  public BHistoryId getHistoryId()
  {
    BHistoryId h = (BHistoryId)get(historyId);
    return h.isNull() ? null : h;
  }

  public Object clone() { return newCopy(); }

  /** The event id and the history: "history event 2 /station/name". */
  public String toString() { return "history event " + getId() + " " + get(historyId); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryEvent.class);
}
