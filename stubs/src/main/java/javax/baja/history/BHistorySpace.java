// Stand-in for the host framework: the histories of a station, as the "history:" ord reaches them.
package javax.baja.history;

import javax.baja.history.db.HistoryDatabaseConnection;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BHistorySpace
  extends BComponent
{
  public abstract HistoryDatabaseConnection getConnection(Context cx);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistorySpace.class);
}
