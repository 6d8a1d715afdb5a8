// Stand-in for the host framework: the test of an alarm extension for the fault state of its
// point's value; this base finds no value in fault.
package javax.baja.alarm.ext;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFaultAlgorithm
  extends BComponent
{
  public boolean isFault(BStatusValue value) { return false; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFaultAlgorithm.class);
}
