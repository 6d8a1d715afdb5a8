// Stand-in for the host framework: the base of the numeric simples.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public abstract class BNumber
  extends BSimple
  implements BIDataValue
{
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
