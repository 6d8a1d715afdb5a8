// Stand-in for the host framework: the change of value history extension of numeric points.
package javax.baja.history.ext;

import javax.baja.history.BNumericTrendRecord;
import javax.baja.history.BTrendRecord;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericCovHistoryExt
  extends BCovHistoryExt
{
  public BTrendRecord makeRecord() { return new BNumericTrendRecord(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericCovHistoryExt.class);
}
