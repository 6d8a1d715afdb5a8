// Stand-in for the host framework: the interval history extension of enum points.
package javax.baja.history.ext;

import javax.baja.history.BEnumTrendRecord;
import javax.baja.history.BTrendRecord;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumIntervalHistoryExt
  extends BIntervalHistoryExt
{
  public BTrendRecord makeRecord() { return new BEnumTrendRecord(); }

  BValue recordValue(BStatusValue value) { return BDynamicEnum.make((BEnum)value.getValueValue()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumIntervalHistoryExt.class);
}
