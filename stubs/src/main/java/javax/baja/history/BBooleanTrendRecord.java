// Stand-in for the host framework: a trend record of a boolean value.
package javax.baja.history;

import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanTrendRecord
  extends BTrendRecord
{
  public static final Property value = newProperty(0, false, null);

  public boolean getValue() { return getBoolean(value); }
  public void setValue(boolean v) { setBoolean(value, v, null); }

  public BBooleanTrendRecord set(BAbsTime time, boolean value, BStatus status) { return (BBooleanTrendRecord)set(time, BBoolean.make(value), status); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanTrendRecord.class);
}
