// Stand-in for the host framework: a schedule that fires at set times; it keeps no times here,
// and it has no value output (its output is a null false).
package javax.baja.schedule;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTriggerSchedule
  extends BAbstractSchedule
{
  public BStatusValue getOut() { return new BStatusBoolean(false, BStatus.nullStatus); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTriggerSchedule.class);
}
