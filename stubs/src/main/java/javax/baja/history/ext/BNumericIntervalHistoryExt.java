// Stand-in for the host framework: the interval history extension of numeric points.
package javax.baja.history.ext;

import javax.baja.history.BNumericTrendRecord;
import javax.baja.history.BTrendRecord;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericIntervalHistoryExt
  extends BIntervalHistoryExt
{
  public BTrendRecord makeRecord() { return new BNumericTrendRecord(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericIntervalHistoryExt.class);
}
