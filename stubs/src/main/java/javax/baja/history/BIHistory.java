// Stand-in for the host framework: a history of a history database; as a table it holds its
// records, oldest first.
package javax.baja.history;

import javax.baja.collection.BITable;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIHistory
  extends BITable<BHistoryRecord>
{
  BHistoryId getId();

  BHistoryConfig getConfig();

  Type TYPE = Sys.loadType(BIHistory.class);
}
