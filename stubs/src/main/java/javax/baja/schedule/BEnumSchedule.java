// Stand-in for the host framework: a weekly schedule with an enum output.
package javax.baja.schedule;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumSchedule
  extends BWeeklySchedule
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property defaultOutput = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);

  public BStatusEnum getOut() { return (BStatusEnum)get(out); }
  public BStatusEnum getDefaultOutput() { return (BStatusEnum)get(defaultOutput); }
  public void setDefaultOutput(BStatusEnum v) { set(defaultOutput, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumSchedule.class);
}
