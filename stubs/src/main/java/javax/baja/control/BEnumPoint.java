// Stand-in for the host framework: an enum point; out is its value.
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumPoint
  extends BDiscretePoint
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);

  public BStatusEnum getOut() { return (BStatusEnum)get(out); }
  public BEnum getEnum() { return getOut().getValue(); }

  public Property getOutProperty() { return out; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumPoint.class);
}
