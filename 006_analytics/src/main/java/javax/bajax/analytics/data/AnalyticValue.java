package javax.bajax.analytics.data;

import javax.baja.status.BStatus;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

import com.norderio.analytics.data.BooleanValue;
import com.norderio.analytics.data.NumericValue;
import com.norderio.analytics.data.StringValue;

/**
 * One value of analytic data: a timestamp, status bits (as BStatus) and a numeric, boolean, enum
 * or string value, readable as any of them. The setters return the value for chaining.
 */
public interface AnalyticValue
{
  static AnalyticNumeric makeNumeric() { return new NumericValue(); }

  static AnalyticBoolean makeBoolean() { return new BooleanValue(); }

  static AnalyticValue makeString() { return new StringValue(); }

  long getTimestamp();

  AnalyticValue setTimestamp(long millis);

  int getStatus();

  AnalyticValue setStatus(int bits);

  /**
   * The bits are ORed, so flags already set stay. copyStatus replaces them instead.
   */
  default AnalyticValue orStatus(int bits) { return setStatus(getStatus() | bits); }

  /**
   * Each input's flags carry into the result, so a fault in any input shows in the combined value.
   */
  default AnalyticValue orStatus(AnalyticValue v) { return orStatus(v.getStatus()); }

  /**
   * This replaces the whole status, dropping flags set before.
   */
  default AnalyticValue copyStatus(AnalyticValue v) { return setStatus(v.getStatus()); }

  default AnalyticValue copyTimestamp(AnalyticValue v) { return setTimestamp(v.getTimestamp()); }

  /** Whether the status has the null bit. */
  default boolean isNull() { return (getStatus() & BStatus.NULL) != 0; }

  /** Whether the status has none of disabled, fault, down, stale and null. */
  default boolean isValid() { return (getStatus() & 0x57) == 0; }

  AnalyticValue setValue(double v);

  /**
   * The int widens to a double, so it is stored as a number.
   */
  default AnalyticValue setValue(int v) { return setValue((double)v); }

  AnalyticValue setValue(boolean v);

  AnalyticValue setValue(String v);

  /** A BINumeric, BBoolean, BEnum or other value (its string). */
  AnalyticValue setValue(BValue v);

  double toNumeric();

  boolean toBoolean();

  int toEnum();

  /** The value as a BValue: BDouble, BBoolean, BDynamicEnum or BString. */
  BValue toValue();

  /** The value as a BValue (toValue). */
  default BValue getValue() { return toValue(); }

  String toString();

  /** The value as text for a context; facets (precision, units, enum range) format it. */
  String toString(Context cx);

  AnalyticValue newCopy();

  /** Takes the timestamp, status and value of another value. */
  AnalyticValue copy(AnalyticValue v);

  /** Same status and value, timestamps aside. */
  boolean statusValueEquals(AnalyticValue v);

  /** Same value, statuses and timestamps aside (numbers compare by number). */
  boolean valueEquals(AnalyticValue v);
}
