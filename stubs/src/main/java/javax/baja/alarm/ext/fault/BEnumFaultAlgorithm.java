// Stand-in for the host framework: an enum point is in fault while its value is one of the fault
// values.
package javax.baja.alarm.ext.fault;

import javax.baja.alarm.ext.BFaultAlgorithm;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumFaultAlgorithm
  extends BFaultAlgorithm
{
  public static final Property faultValues = newProperty(0, BEnumRange.DEFAULT, null);

  public BEnumRange getFaultValues() { return (BEnumRange)get(faultValues); }
  public void setFaultValues(BEnumRange v) { set(faultValues, v, null); }

  public boolean isFault(BStatusValue value) { return value instanceof BStatusEnum && getFaultValues().isOrdinal(((BStatusEnum)value).getValue().getOrdinal()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumFaultAlgorithm.class);
}
