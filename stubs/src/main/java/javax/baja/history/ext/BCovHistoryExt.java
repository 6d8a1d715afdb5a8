// Stand-in for the host framework: a history extension that records the point's value each time
// it changes (the point calls onExecute with its out value).
package javax.baja.history.ext;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BCovHistoryExt
  extends BHistoryExt
{
  public void onExecute(BStatusValue out, Context cx)
  {
    BStatusValue last = this.last;
    if (last != null && last.equivalent(out)) return;
    this.last = (BStatusValue)out.newCopy(true);
    collect(out);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCovHistoryExt.class);

  private BStatusValue last;
}
