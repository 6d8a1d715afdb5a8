// Stand-in for the host framework: a range of absolute times.
package javax.baja.util;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAbsTimeRange
  extends BStruct
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsTimeRange.class);
}
