// Stand-in for the host framework: a weekly schedule with a boolean output.
package javax.baja.schedule;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanSchedule
  extends BWeeklySchedule
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property defaultOutput = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);

  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }
  public BStatusBoolean getDefaultOutput() { return (BStatusBoolean)get(defaultOutput); }
  public void setDefaultOutput(BStatusBoolean v) { set(defaultOutput, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanSchedule.class);
}
