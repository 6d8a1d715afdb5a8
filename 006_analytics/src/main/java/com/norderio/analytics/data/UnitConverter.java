package com.norderio.analytics.data;

import java.util.function.Function;

import javax.baja.units.BUnit;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * Converts numeric values from one unit to another.
 */
public class UnitConverter
  implements Function<AnalyticValue, AnalyticValue>
{
  /** The converter, or null when the units are not both known and convertible. */
  public static UnitConverter make(BUnit from, BUnit to) { return getConversionUnit(from, to, null) == null ? null : new UnitConverter(from, to); }

  /** The unit to convert to: to, when from is another unit convertible to it; else null. */
  public static BUnit getConversionUnit(BUnit from, BUnit to, AnalyticContext cx)
  {
    // Equal units need no conversion, so they give null like unknown or inconvertible units do,
    // and callers leave the value as it is.
    if (from == null || to == null || from.isNull() || to.isNull() || from.equals(to) || !from.isConvertible(to)) return null;
    return to;
  }

  /** The value converted (in place), if it is numeric and the units convert. */
  public static AnalyticValue convert(AnalyticValue v, BUnit from, BUnit to)
  {
    UnitConverter c = make(from, to);
    // Without a converter the value is returned unchanged.
    return c == null ? v : c.apply(v);
  }

  private UnitConverter(BUnit from, BUnit to)
  {
    this.from = from;
    this.to = to;
  }

  public AnalyticValue apply(AnalyticValue v)
  {
    // Only a NumericValue is converted, and it is changed in place; other values pass through as
    // they are, and the same object is returned.
    if (v instanceof NumericValue) v.setValue(from.convertTo(to, v.toNumeric()));
    return v;
  }

  private final BUnit from;
  private final BUnit to;
}
