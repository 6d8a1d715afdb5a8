// Stand-in for the host framework: an enum point is offnormal while its value is one of the alarm
// values.
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumChangeOfStateAlgorithm
  extends BOffnormalAlgorithm
{
  public static final Property alarmValues = newProperty(0, BEnumRange.DEFAULT, null);

  public BEnumRange getAlarmValues() { return (BEnumRange)get(alarmValues); }
  public void setAlarmValues(BEnumRange v) { set(alarmValues, v, null); }

  public boolean isOffnormal(BStatusValue value) { return value instanceof BStatusEnum && getAlarmValues().isOrdinal(((BStatusEnum)value).getValue().getOrdinal()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumChangeOfStateAlgorithm.class);
}
