// Stand-in for the host framework: a number with a status.
package javax.baja.status;

import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStatusNumeric
  extends BStatusValue
  implements BINumeric
{
  public static final Property value = newProperty(0, 0d, null);

  public double getValue() { return getDouble(value); }
  public void setValue(double v) { setDouble(value, v, null); }
  public double getNumeric() { return getValue(); }

  public BStatusNumeric() {}

  public BStatusNumeric(double v) { setValue(v); }

  public BStatusNumeric(double v, BStatus s)
  {
    setValue(v);
    setStatus(s);
  }

  public Property getValueProperty() { return value; }

  /** The value with the precision (else as a double prints) and the units of the context's facets. */
  public String valueToString(Context cx)
  {
    BFacets f = cx == null ? BFacets.NULL : cx.getFacets();
    BObject p = f.get(BFacets.PRECISION), u = f.get(BFacets.UNITS);
    String s = p instanceof BNumber ? String.format(java.util.Locale.ROOT, "%." + ((BNumber)p).getInt() + "f", getValue()) : BDouble.make(getValue()).toString();
    return u == null || u.toString().equals("null") ? s : s + " " + u;
  }

  public String toString() { return BDouble.make(getValue()) + " " + getStatus(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusNumeric.class);
}
