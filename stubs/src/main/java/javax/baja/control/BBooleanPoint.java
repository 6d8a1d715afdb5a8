// Stand-in for the host framework: a boolean point; out is its value.
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanPoint
  extends BDiscretePoint
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusBoolean(false, BStatus.nullStatus), null);

  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }
  public boolean getBoolean() { return getOut().getValue(); }

  public Property getOutProperty() { return out; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanPoint.class);
}
