// Stand-in for the host framework: a writable numeric point: in1 (highest) to in16, then fallback, give out.
package javax.baja.control;

import javax.baja.control.util.BNumericOverride;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDouble;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericWritable
  extends BNumericPoint
  implements BIWritablePoint
{
  public static final Property in1 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in2 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in3 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in4 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in5 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in6 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in7 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in8 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in9 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in10 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in11 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in12 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in13 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in14 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in15 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in16 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property fallback = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  /**
   * This stub offers only the in8 override actions; the framework's numeric writable also has
   * emergency override and auto actions for in1.
   */
  public static final Action override = newAction(Flags.OPERATOR, new BNumericOverride(), null);
  public static final Action auto = newAction(Flags.OPERATOR, null);
  public static final Action set = newAction(Flags.OPERATOR, BDouble.DEFAULT, null);

  public void setIn8(BStatusNumeric v) { set(in8, v, null); }
  public BStatusNumeric getFallback() { return (BStatusNumeric)get(fallback); }

  public void override(BNumericOverride v) { invoke(override, v, null); }
  public void auto() { invoke(auto, null, null); }
  public void set(BDouble v) { invoke(set, v, null); }

  public void doOverride(BNumericOverride v) { override(BDouble.make(v.getValue()), v.getDuration(), auto); }
  public void doAuto() { auto(in8); }
  public void doSet(BDouble v) { setFallbackValue(v); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericWritable.class);
}
