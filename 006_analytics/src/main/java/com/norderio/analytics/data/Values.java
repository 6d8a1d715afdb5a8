package com.norderio.analytics.data;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticBoolean;
import javax.bajax.analytics.data.AnalyticNumeric;
import javax.bajax.analytics.data.AnalyticValue;

import com.norderio.analytics.naming.BAnalyticTrendFlagValue;

/**
 * Conversions between analytic values and the station's values (status values and simples).
 */
public final class Values
{
  private Values() {}

  /** A value for the request's data, with nothing in it yet: numeric, at the start of the range. */
  public static AnalyticValue make(AnalyticContext cx)
  {
    // Without a context or a time range, the timestamp is the current time.
    return new NumericValue().setTimestamp(cx == null || cx.getTimeRange(false) == null ? System.currentTimeMillis() : cx.getStartTime());
  }

  /** The analytic value of a status value, a simple or another analytic value (a copy). */
  public static AnalyticValue make(Object o)
  {
    if (o instanceof AnalyticValue) return ((AnalyticValue)o).newCopy();
    long now = System.currentTimeMillis();
    int status = 0;
    // Anything that is not an analytic value must be a BValue, or this cast throws.
    BValue v = (BValue)o;
    if (o instanceof BStatusValue)
    {
      // A status value keeps its status bits, and its inner value is converted below; other values
      // get status 0.
      status = ((BStatusValue)o).getStatus().getBits();
      v = ((BStatusValue)o).getValueValue();
    }
    // Booleans and enums are tested before BINumeric so that they keep their own kind instead of
    // becoming plain numbers.
    if (v instanceof BBoolean) return new BooleanValue(now, ((BBoolean)v).getBoolean(), status);
    if (v instanceof BEnum) return new EnumValue(now, ((BEnum)v).getOrdinal(), ((BEnum)v).getRange(), status);
    if (v instanceof BINumeric) return new NumericValue(now, ((BINumeric)v).getNumeric(), status);
    // Anything else becomes a string, and a null inner value gives the empty string.
    return new StringValue().setValue(v == null ? "" : v.toString()).setTimestamp(now).setStatus(status);
  }

  public static AnalyticNumeric makeNumeric(double v) { return new NumericValue(System.currentTimeMillis(), v, 0); }

  /**
   * This takes status bits as getStatus gives them and is true when the null bit is set.
   */
  public static boolean isNull(int status) { return (status & BStatus.NULL) != 0; }

  /**
   * Enums and booleans are not counted as numeric, even when they are BINumeric.
   */
  public static boolean isNumeric(Object o) { return o instanceof AnalyticNumeric || (o instanceof BINumeric && !(o instanceof BEnum) && !(o instanceof BBoolean)); }

  public static boolean isBoolean(Object o) { return o instanceof AnalyticBoolean || o instanceof BBoolean; }

  public static boolean isEnum(Object o) { return o instanceof EnumValue || o instanceof BEnum; }

  /** The number of a numeric, boolean or enum value; NaN for others. */
  public static double getNumeric(Object o)
  {
    if (o instanceof AnalyticValue) return ((AnalyticValue)o).toNumeric();
    // true is 1 and false is 0; an enum gives its ordinal.
    if (o instanceof BBoolean) return ((BBoolean)o).getBoolean() ? 1 : 0;
    if (o instanceof BEnum) return ((BEnum)o).getOrdinal();
    if (o instanceof BINumeric) return ((BINumeric)o).getNumeric();
    return Double.NaN;
  }

  /** The status value of an analytic value: numeric, boolean, enum or string. */
  public static BStatusValue getStatusValue(AnalyticValue v)
  {
    BStatus status = BStatus.make(v.getStatus());
    // The tests run from the most specific type to the least, so anything not boolean, enum or
    // numeric becomes a string.
    if (v instanceof AnalyticBoolean) return new BStatusBoolean(v.toBoolean(), status);
    if (v instanceof EnumValue) return new BStatusEnum((BDynamicEnum)v.toValue(), status);
    if (v instanceof AnalyticNumeric) return new BStatusNumeric(v.toNumeric(), status);
    return new BStatusString(v.toString(), status);
  }

  /** The status value of an analytic value with its trend flags. */
  public static BAnalyticTrendFlagValue getAdvancedStatusValue(AnalyticValue v)
  {
    BAnalyticTrendFlagValue ret = new BAnalyticTrendFlagValue();
    // The cast requires toValue to give a simple.
    ret.setValue((BSimple)v.toValue());
    ret.setStatus(BStatus.make(v.getStatus()));
    // Values of other classes keep the default trend flags.
    if (v instanceof AbstractAnalyticValue) ret.setTrendFlags(((AbstractAnalyticValue)v).getTrendFlags());
    return ret;
  }
}
