// Stand-in for the host framework: a writable enum point: in1 (highest) to in16, then fallback, give out.
package javax.baja.control;

import javax.baja.control.util.BEnumOverride;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumWritable
  extends BEnumPoint
  implements BIWritablePoint
{
  public static final Property in1 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in2 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in3 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in4 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in5 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in6 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in7 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in8 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in9 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in10 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in11 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in12 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in13 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in14 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in15 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in16 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property fallback = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  /**
   * This stub offers only the in8 override actions; the framework's enum writable also has
   * emergency override and auto actions for in1.
   */
  public static final Action override = newAction(Flags.OPERATOR, new BEnumOverride(), null);
  public static final Action auto = newAction(Flags.OPERATOR, null);
  public static final Action set = newAction(Flags.OPERATOR, BDynamicEnum.DEFAULT, null);

  public void setIn8(BStatusEnum v) { set(in8, v, null); }
  public BStatusEnum getFallback() { return (BStatusEnum)get(fallback); }

  public void override(BEnumOverride v) { invoke(override, v, null); }
  public void auto() { invoke(auto, null, null); }
  public void set(BDynamicEnum v) { invoke(set, v, null); }

  public void doOverride(BEnumOverride v) { override(v.getValue(), v.getDuration(), auto); }
  public void doAuto() { auto(in8); }
  public void doSet(BDynamicEnum v) { setFallbackValue(v); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumWritable.class);
}
