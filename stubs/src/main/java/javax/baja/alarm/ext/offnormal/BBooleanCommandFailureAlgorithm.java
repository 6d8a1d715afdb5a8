// Stand-in for the host framework: a boolean point is offnormal while its feedback (its "feedback"
// value) differs from what it commands.
package javax.baja.alarm.ext.offnormal;

import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanCommandFailureAlgorithm
  extends BOffnormalAlgorithm
{
  public boolean isOffnormal(BStatusValue value)
  {
    BComplex ext = getParent();
    BComplex point = ext == null ? null : ext.getParent();
    BValue feedback = point == null ? null : point.get("feedback");
    return value instanceof BStatusBoolean && feedback instanceof BStatusBoolean
      && ((BStatusBoolean)feedback).getValue() != ((BStatusBoolean)value).getValue();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanCommandFailureAlgorithm.class);
}
