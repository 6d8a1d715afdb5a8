// Stand-in for the host framework: one record of a history, stamped with its time.
package javax.baja.history;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHistoryRecord
  extends BStruct
  implements BIHistoryRecordSet
{
  public static final Property timestamp = newProperty(0, BAbsTime.NULL, null);

  public BAbsTime getTimestamp() { return (BAbsTime)get(timestamp); }
  public void setTimestamp(BAbsTime v) { set(timestamp, v, null); }

  /** True for a record that was never stamped. */
  public boolean isNull() { return getTimestamp().isNull(); }

  public BHistoryRecord[] getRecords() { return new BHistoryRecord[] { this }; }

  public String toString() { return getTimestamp().encodeToString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryRecord.class);
}
