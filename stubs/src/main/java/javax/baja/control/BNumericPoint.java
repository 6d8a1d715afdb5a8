// Stand-in for the host framework: a numeric point; out is its value.
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericPoint
  extends BControlPoint
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusNumeric(0, BStatus.nullStatus), null);

  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }
  public double getNumeric() { return getOut().getValue(); }

  public Property getOutProperty() { return out; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericPoint.class);
}
