// Stand-in for the host framework: the interval history extension of boolean points.
package javax.baja.history.ext;

import javax.baja.history.BBooleanTrendRecord;
import javax.baja.history.BTrendRecord;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanIntervalHistoryExt
  extends BIntervalHistoryExt
{
  public BTrendRecord makeRecord() { return new BBooleanTrendRecord(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanIntervalHistoryExt.class);
}
