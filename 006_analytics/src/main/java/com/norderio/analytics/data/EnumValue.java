package com.norderio.analytics.data;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BValue;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * An enum analytic value: an ordinal and the range that names it.
 */
public class EnumValue
  extends AbstractAnalyticValue
{
  public EnumValue() {}

  public EnumValue(long timestamp, int ordinal, BEnumRange range, int status)
  {
    super(timestamp, status);
    this.ordinal = ordinal;
    // A null range becomes BEnumRange.DEFAULT, so setValue and toString never see null.
    this.range = range == null ? BEnumRange.DEFAULT : range;
  }

  public BEnumRange getRange() { return range; }

  public AnalyticValue setValue(double v)
  {
    // The cast truncates toward zero: 2.9 gives 2, -1.5 gives -1, and NaN gives 0.
    ordinal = (int)v;
    return this;
  }

  public AnalyticValue setValue(boolean v) { return setValue(v ? 1 : 0); }

  public AnalyticValue setValue(String v)
  {
    // A tag of the range is tried first, then a number; any other text gives ordinal 0.
    if (range.isTag(v)) ordinal = range.tagToOrdinal(v);
    else
    {
      try { ordinal = Integer.parseInt(v.trim()); }
      catch (NumberFormatException e) { ordinal = 0; }
    }
    return this;
  }

  public double toNumeric() { return ordinal; }
  public boolean toBoolean() { return ordinal != 0; }
  public int toEnum() { return ordinal; }
  public BValue toValue() { return BDynamicEnum.make(ordinal, range); }
  /**
   * An ordinal outside the range is shown as its number.
   */
  public String toString() { return range.isOrdinal(ordinal) ? range.getTag(ordinal) : String.valueOf(ordinal); }

  public AnalyticValue copy(AnalyticValue v)
  {
    super.copy(v);
    ordinal = v.toEnum();
    // The range is taken only from another EnumValue; otherwise it is kept.
    if (v instanceof EnumValue) range = ((EnumValue)v).range;
    return this;
  }

  private int ordinal;
  private BEnumRange range = BEnumRange.DEFAULT;
}
