// Stand-in for the host framework: when a history extension collects.
package javax.baja.history.ext;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BActivePeriod
  extends BStruct
{
  public abstract boolean isActive(BAbsTime time);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BActivePeriod.class);
}
