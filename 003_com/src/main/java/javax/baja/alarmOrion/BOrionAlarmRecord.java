package javax.baja.alarmOrion;

import com.tridium.orion.BOrionObject;

import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BSourceState;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

/**
 * An alarm record as a row of the SQL alarm database: a column per field of the record.
 */
public class BOrionAlarmRecord
  extends BOrionObject
{
  /**
   * Columns pair with BAlarmRecord properties by name only: a record property with no column of
   * the same name is neither stored nor read back.
   */
  public static final Property id = newProperty(9, -1, ID_KEY);
  public static final Property timestamp = newProperty(8, BAbsTime.NULL, null);
  /**
   * OrionAlarmDbConnection finds rows by this column, which is marked unique in its facets.
   */
  public static final Property uuid = newProperty(8, BUuid.DEFAULT, BFacets.make("unique", true));
  public static final Property sourceState = newProperty(8, BSourceState.offnormal, null);
  public static final Property ackState = newProperty(8, BAckState.unacked, null);
  public static final Property ackRequired = newProperty(0, true, null);
  public static final Property source = newProperty(8, BOrdList.NULL, null);
  public static final Property alarmClass = newProperty(8, "", null);
  public static final Property priority = newProperty(8, 255, null);
  public static final Property normalTime = newProperty(0, BAbsTime.NULL, null);
  public static final Property ackTime = newProperty(0, BAbsTime.NULL, null);
  public static final Property user = newProperty(0, "", null);
  public static final Property alarmData = newProperty(0, BFacets.NULL, null);
  public static final Property lastUpdate = newProperty(0, BAbsTime.NULL, null);

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrionAlarmRecord.class);

  /** A row holding the record's fields. */
  public static BOrionAlarmRecord make(BAlarmRecord record)
  {
    // Columns with no record property of the same name keep their defaults, so a new row's id
    // starts at -1.
    BOrionAlarmRecord row = new BOrionAlarmRecord();
    row.copyFields(record);
    return row;
  }

  /** Sets this row's columns to the fields of the record. */
  public void copyFields(BAlarmRecord record)
  {
    for (Property p : BAlarmRecord.TYPE.getProperties())
    {
      Property column = getProperty(p.getName());
      // Each value is copied, so the row and the record share no values that a later change to one
      // would alter in the other.
      if (column != null) set(column, record.get(p).newCopy());
    }
  }

  /** The record of this row. */
  public BAlarmRecord toAlarmRecord()
  {
    BAlarmRecord record = new BAlarmRecord();
    for (Property p : BAlarmRecord.TYPE.getProperties())
    {
      Property column = getProperty(p.getName());
      // Copied for the same reason as in copyFields; record properties with no column keep the
      // record's defaults.
      if (column != null) record.set(p, get(column).newCopy());
    }
    return record;
  }
}
