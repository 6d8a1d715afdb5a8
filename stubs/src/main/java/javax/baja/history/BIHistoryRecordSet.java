// Stand-in for the host framework: records to append to a history (a record is a set of one).
package javax.baja.history;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIHistoryRecordSet
  extends BInterface
{
  /** The records of the set, oldest first. */
  BHistoryRecord[] getRecords();

  Type TYPE = Sys.loadType(BIHistoryRecordSet.class);
}
