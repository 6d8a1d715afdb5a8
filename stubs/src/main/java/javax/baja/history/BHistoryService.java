// Stand-in for the host framework: the history service, the owner of the station's history
// database.
package javax.baja.history;

import javax.baja.history.db.BHistoryDatabase;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHistoryService
  extends BAbstractService
{
  public static final Property historyDb = newProperty(Flags.HIDDEN | Flags.TRANSIENT, new BHistoryDatabase(), null);

  public BHistoryDatabase getDatabase() { return (BHistoryDatabase)get(historyDb); }

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryService.class);
}
