// Stand-in for the host framework: a weekly schedule; its schedule slot holds no events here.
package javax.baja.schedule;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BWeeklySchedule
  extends BAbstractSchedule
{
  public static final Property schedule = newProperty(0, new BComponent(), null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeeklySchedule.class);
}
