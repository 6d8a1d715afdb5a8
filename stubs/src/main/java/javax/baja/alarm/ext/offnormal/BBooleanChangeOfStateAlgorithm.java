// Stand-in for the host framework: a boolean point is offnormal while its value is the alarm value.
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanChangeOfStateAlgorithm
  extends BOffnormalAlgorithm
{
  public static final Property alarmValue = newProperty(0, true, null);

  public boolean getAlarmValue() { return getBoolean(alarmValue); }
  public void setAlarmValue(boolean v) { setBoolean(alarmValue, v, null); }

  public boolean isOffnormal(BStatusValue value) { return value instanceof BStatusBoolean && ((BStatusBoolean)value).getValue() == getAlarmValue(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanChangeOfStateAlgorithm.class);
}
