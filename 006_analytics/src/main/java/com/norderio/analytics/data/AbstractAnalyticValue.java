package com.norderio.analytics.data;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.units.BUnit;
import javax.baja.sys.BEnum;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BValue;
import javax.bajax.analytics.data.AnalyticValue;

import com.norderio.analytics.history.BInterpolationTrendFlags;

/**
 * The timestamp, status and trend flags of an analytic value; subclasses hold the value.
 */
public abstract class AbstractAnalyticValue
  implements AnalyticValue, Cloneable
{
  protected AbstractAnalyticValue() {}

  protected AbstractAnalyticValue(long timestamp, int status)
  {
    this.timestamp = timestamp;
    this.status = status;
  }

  public long getTimestamp() { return timestamp; }

  public AnalyticValue setTimestamp(long millis)
  {
    timestamp = millis;
    return this;
  }

  public int getStatus() { return status; }

  public AnalyticValue setStatus(int bits)
  {
    status = bits;
    return this;
  }

  public BInterpolationTrendFlags getTrendFlags() { return trendFlags; }

  public AnalyticValue setTrendFlags(BInterpolationTrendFlags flags)
  {
    trendFlags = flags;
    return this;
  }

  /**
   * The checks run in this order. Anything else goes through the string setter, and null becomes
   * "".
   */
  public AnalyticValue setValue(BValue v)
  {
    if (v instanceof BBoolean) return setValue(((BBoolean)v).getBoolean());
    if (v instanceof BINumeric) return setValue(((BINumeric)v).getNumeric());
    if (v instanceof BEnum) return setValue(((BEnum)v).getOrdinal());
    return setValue(v == null ? "" : v.toString());
  }

  public AnalyticValue newCopy()
  {
    try
    {
      // The clone is shallow, and copy then takes the fields from this. Subclasses must override
      // copy to take their own value.
      return ((AbstractAnalyticValue)clone()).copy(this);
    }
    catch (CloneNotSupportedException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** Takes timestamp, status and trend flags; subclasses take the value. */
  public AnalyticValue copy(AnalyticValue v)
  {
    timestamp = v.getTimestamp();
    status = v.getStatus();
    // The trend flags come only from another AbstractAnalyticValue; otherwise the current ones are
    // kept.
    if (v instanceof AbstractAnalyticValue) trendFlags = ((AbstractAnalyticValue)v).trendFlags;
    return this;
  }

  public boolean statusValueEquals(AnalyticValue v)
  {
    return v != null && v.getStatus() == status && valueEquals(v);
  }

  public boolean valueEquals(AnalyticValue v)
  {
    if (v == null) return false;
    // If either side is a string, the texts are compared. Otherwise Double.compare is used, which
    // counts NaN equal to NaN and 0.0 unequal to -0.0.
    if (v instanceof StringValue || this instanceof StringValue) return v.toString().equals(toString());
    return Double.compare(v.toNumeric(), toNumeric()) == 0;
  }

  /** The value formatted by the context's facets (precision, units), else as it is. */
  public String toString(Context cx)
  {
    BValue v = toValue();
    // Without facets, this falls back to plain toString.
    if (cx == null || cx.getFacets() == null || cx.getFacets().isNull()) return toString();
    if (v instanceof BDouble)
    {
      BObject precision = cx.getFacets().get(BFacets.PRECISION);
      // A precision facet of 2 gives "%.2f", so 21.456 shows as "21.46". A precision that is not
      // numeric keeps toString.
      String s = precision instanceof BINumeric ? String.format("%." + (int)((BINumeric)precision).getNumeric() + "f", toNumeric()) : toString();
      BObject units = cx.getFacets().get(BFacets.UNITS);
      // The unit's symbol follows after one space.
      return units instanceof BUnit && !((BUnit)units).isNull() ? s + " " + ((BUnit)units).getSymbol() : s;
    }
    return v.toString(cx);
  }

  private long timestamp;
  private int status;
  private BInterpolationTrendFlags trendFlags = BInterpolationTrendFlags.DEFAULT;
}
