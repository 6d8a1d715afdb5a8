// Stand-in for the host framework: a writable boolean point: in1 (highest) to in16, then fallback, give out.
package javax.baja.control;

import javax.baja.control.util.BOverride;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanWritable
  extends BBooleanPoint
  implements BIWritablePoint
{
  public static final Property in1 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in2 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in3 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in4 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in5 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in6 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in7 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in8 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in9 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in10 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in11 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in12 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in13 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in14 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in15 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in16 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property fallback = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  /**
   * This stub offers only the in8 override actions; the framework's boolean writable also has
   * emergency actions that write in1.
   */
  public static final Action active = newAction(Flags.OPERATOR, new BOverride(), null);
  public static final Action inactive = newAction(Flags.OPERATOR, new BOverride(), null);
  public static final Action auto = newAction(Flags.OPERATOR, null);
  public static final Action set = newAction(Flags.OPERATOR, BBoolean.FALSE, null);

  public void setIn8(BStatusBoolean v) { set(in8, v, null); }
  public BStatusBoolean getFallback() { return (BStatusBoolean)get(fallback); }

  public void active(BOverride v) { invoke(active, v, null); }
  public void inactive(BOverride v) { invoke(inactive, v, null); }
  public void auto() { invoke(auto, null, null); }
  public void set(BBoolean v) { invoke(set, v, null); }

  public void doActive(BOverride v) { override(BBoolean.TRUE, v.getDuration(), auto); }
  public void doInactive(BOverride v) { override(BBoolean.FALSE, v.getDuration(), auto); }
  public void doAuto() { auto(in8); }
  public void doSet(BBoolean v) { setFallbackValue(v); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanWritable.class);
}
