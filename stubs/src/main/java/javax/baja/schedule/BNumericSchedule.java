// Stand-in for the host framework: a weekly schedule with a numeric output.
package javax.baja.schedule;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericSchedule
  extends BWeeklySchedule
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property defaultOutput = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);

  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }
  public BStatusNumeric getDefaultOutput() { return (BStatusNumeric)get(defaultOutput); }
  public void setDefaultOutput(BStatusNumeric v) { set(defaultOutput, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericSchedule.class);
}
