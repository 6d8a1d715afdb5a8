package com.norderio.analytics.data;

import javax.baja.sys.BDouble;
import javax.baja.sys.BValue;
import javax.bajax.analytics.data.AnalyticNumeric;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * A numeric analytic value.
 */
public class NumericValue
  extends AbstractAnalyticValue
  implements AnalyticNumeric
{
  public NumericValue() {}

  /**
   * The timestamp is 0 until set.
   */
  public NumericValue(double value, int status)
  {
    super(0L, status);
    this.value = value;
  }

  public NumericValue(long timestamp, double value, int status)
  {
    super(timestamp, status);
    this.value = value;
  }

  public AnalyticValue setValue(double v)
  {
    value = v;
    return this;
  }

  public AnalyticValue setValue(boolean v) { return setValue(v ? 1.0 : 0.0); }

  public AnalyticValue setValue(String v)
  {
    // Surrounding spaces are ignored, and text that is not a number, such as "abc", gives NaN
    // instead of an exception.
    try { value = Double.parseDouble(v.trim()); }
    catch (NumberFormatException e) { value = Double.NaN; }
    return this;
  }

  public double toNumeric() { return value; }
  /**
   * NaN counts as false, like 0; any other number is true.
   */
  public boolean toBoolean() { return value != 0.0 && !Double.isNaN(value); }
  /**
   * The cast truncates toward zero: 2.9 gives 2, -2.9 gives -2, and NaN gives 0.
   */
  public int toEnum() { return (int)value; }
  public BValue toValue() { return BDouble.make(value); }
  public String toString() { return BDouble.make(value).toString(); }

  public AnalyticValue copy(AnalyticValue v)
  {
    super.copy(v);
    value = v.toNumeric();
    return this;
  }

  private double value;
}
