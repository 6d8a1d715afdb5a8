package com.norderio.analytics.data;

import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * A string analytic value.
 */
public class StringValue
  extends AbstractAnalyticValue
{
  public AnalyticValue setValue(String v)
  {
    value = v;
    return this;
  }

  /**
   * Numbers are kept in the text form that BDouble gives them.
   */
  public AnalyticValue setValue(double v) { return setValue(javax.baja.sys.BDouble.make(v).toString()); }

  public AnalyticValue setValue(boolean v) { return setValue(String.valueOf(v)); }

  public double toNumeric()
  {
    // Text that is not a number gives NaN.
    try { return Double.parseDouble(value.trim()); }
    catch (NumberFormatException e) { return Double.NaN; }
  }

  /**
   * Only "true", in any case, is true; "1" and "yes" are false.
   */
  public boolean toBoolean() { return Boolean.parseBoolean(value.trim()); }
  /**
   * The cast turns NaN into 0.
   */
  public int toEnum() { return (int)toNumeric(); }
  public BValue toValue() { return BString.make(value); }
  public String toString() { return value; }

  public AnalyticValue copy(AnalyticValue v)
  {
    super.copy(v);
    value = v.toString();
    return this;
  }

  private String value = "";
}
