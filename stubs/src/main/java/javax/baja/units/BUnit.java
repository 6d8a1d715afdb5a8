// Stand-in for the host framework: a unit of measure; a value v in this unit is v * scale + offset
// in the SI base unit of its dimension.
package javax.baja.units;

import java.io.IOException;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BUnit
  extends BSimple
  implements BIDataValue
{
  public static final BUnit NULL = new BUnit("null", "", BDimension.NULL, 1, 0);
  public static final BUnit DEFAULT = NULL;

  /** The unit of the name (or symbol) in the unit database; UnitException if it has none. */
  public static BUnit getUnit(String name) { return UnitDatabase.getUnit(name); }

  public static BUnit make(String name, BDimension dim) { return make(name, name, dim, 1, 0); }

  public static BUnit make(String name, String symbol, BDimension dim) { return make(name, symbol, dim, 1, 0); }

  public static BUnit make(String name, String symbol, BDimension dim, double scale, double offset)
  {
    return name == null || name.equals("null") ? NULL : new BUnit(name, symbol, dim, scale, offset);
  }

  private BUnit(String name, String symbol, BDimension dim, double scale, double offset)
  {
    this.name = name;
    this.symbol = symbol;
    this.dim = dim;
    this.scale = scale;
    this.offset = offset;
  }

  public boolean isNull() { return this == NULL || name.equals("null"); }
  public String getUnitName() { return name; }
  public String getSymbol() { return symbol; }
  public BDimension getDimension() { return dim; }
  public double getScale() { return scale; }
  public double getOffset() { return offset; }

  /** Whether values of this unit can be converted to the other: the same dimension. */
  public boolean isConvertible(BUnit to) { return dim.equals(to.dim); }

  public double toBase(double v) { return v * scale + offset; }
  public double fromBase(double v) { return (v - offset) / scale; }

  /** A value of this unit in the other unit. */
  public double convertTo(BUnit to, double v)
  {
    if (!isConvertible(to)) throw new UnitException("Cannot convert " + name + " to " + to.name);
    return to.fromBase(toBase(v));
  }

  /** The name of a database unit; else name;symbol;dimension;scale;offset. */
  public String encodeToString()
  {
    if (isNull()) return "null";
    BUnit known = UnitDatabase.lookup(name);
    if (known != null && known.equals(this)) return name;
    return name + ";" + symbol + ";" + dim.encodeToString() + ";" + scale + ";" + offset;
  }

  public BObject decodeFromString(String s) throws IOException
  {
    s = s.trim();
    if (s.isEmpty() || s.equals("null")) return NULL;
    String[] f = s.split(";", -1);
    try
    {
      if (f.length == 1) return getUnit(s);
      BDimension d = f.length > 2 ? (BDimension)BDimension.DEFAULT.decodeFromString(f[2]) : BDimension.DEFAULT;
      return make(f[0], f[1], d, f.length > 3 ? Double.parseDouble(f[3]) : 1, f.length > 4 ? Double.parseDouble(f[4]) : 0);
    }
    catch (RuntimeException e) { throw new IOException("Invalid unit: " + s); }
  }

  public String toString(javax.baja.sys.Context cx) { return isNull() ? "null" : symbol; }

  public boolean equals(Object o)
  {
    if (!(o instanceof BUnit)) return false;
    BUnit u = (BUnit)o;
    return u.name.equals(name) && u.symbol.equals(symbol) && u.dim.equals(dim) && u.scale == scale && u.offset == offset;
  }

  public int hashCode() { return name.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUnit.class);

  private final String name;
  private final String symbol;
  private final BDimension dim;
  private final double scale;
  private final double offset;
}
