package com.norderio.analytics.data;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BValue;
import javax.bajax.analytics.data.AnalyticBoolean;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * A boolean analytic value.
 */
public class BooleanValue
  extends AbstractAnalyticValue
  implements AnalyticBoolean
{
  public BooleanValue() {}

  public BooleanValue(long timestamp, boolean value, int status)
  {
    super(timestamp, status);
    this.value = value;
  }

  public AnalyticValue setValue(boolean v)
  {
    value = v;
    return this;
  }

  /**
   * NaN gives false, and any other non-zero gives true; for example, -2.0 gives true.
   */
  public AnalyticValue setValue(double v) { return setValue(v != 0.0 && !Double.isNaN(v)); }

  /**
   * Only "true", in any case and with surrounding spaces, gives true; "1" gives false.
   */
  public AnalyticValue setValue(String v) { return setValue(Boolean.parseBoolean(v.trim())); }

  public double toNumeric() { return value ? 1.0 : 0.0; }
  public boolean toBoolean() { return value; }
  public int toEnum() { return value ? 1 : 0; }
  public BValue toValue() { return BBoolean.make(value); }
  public String toString() { return String.valueOf(value); }

  public AnalyticValue copy(AnalyticValue v)
  {
    super.copy(v);
    // The value is taken as a boolean from any kind of value.
    value = v.toBoolean();
    return this;
  }

  private boolean value;
}
