// Stand-in for the host framework: one field of LON data (a network variable's element).
package javax.baja.lonworks.londata;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BLonPrimitive
  extends BSimple
{
  public abstract double getDataAsDouble();

  /** A field of the same kind holding the value. */
  public abstract BLonPrimitive makeData(double v);

  /** The field as the device holds it, big-endian. */
  public abstract byte[] toNetBytes();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonPrimitive.class);
}
