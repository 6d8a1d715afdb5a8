// Stand-in for the host framework: the base of the numeric simples.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public abstract class BNumber
  extends BSimple
  implements BIDataValue, BINumeric
{
  /** A number of the type (Integer, Long, Float or Double) with the value. */
  public static BNumber cast(double v, Type type)
  {
    if (type.is(BInteger.TYPE)) return BInteger.make((int)v);
    if (type.is(BLong.TYPE)) return BLong.make((long)v);
    if (type.is(BFloat.TYPE)) return BFloat.make((float)v);
    return BDouble.make(v);
  }

  public double getNumeric() { return getDouble(); }

  public abstract double getDouble();
  public int getInt() { return (int)getDouble(); }
  public long getLong() { return (long)getDouble(); }
  public float getFloat() { return (float)getDouble(); }

  public boolean equals(Object o)
  {
    return o != null && o.getClass() == getClass() && Double.compare(((BNumber)o).getDouble(), getDouble()) == 0;
  }

  public int hashCode() { return Double.hashCode(getDouble()); }
}
