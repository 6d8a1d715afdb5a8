package com.norderio.analytics.combine;

import java.util.ArrayList;
import java.util.List;

import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.data.Combiner;

import com.norderio.analytics.data.StringValue;

/**
 * Keeps the values of several trends side by side instead of combining them: the value is a
 * row holding each value given, in order.
 */
public class TrendCombiner
  implements Combiner
{
  /**
   * A copy is kept, so later changes to the passed object leave the row unchanged.
   */
  public void update(AnalyticValue value) { values.add(value.newCopy()); }

  public AnalyticValue getValue()
  {
    // The row gets its own list, so reset() after getValue leaves it intact.
    Row row = new Row(new ArrayList<>(values));
    int status = 0;
    // The row's status is the OR of all the statuses: one value with a status bit gives the row
    // that bit.
    for (AnalyticValue v : values) status |= v.getStatus();
    row.setStatus(status);
    // The row takes the first value's time; with no values its timestamp is not set.
    if (!values.isEmpty()) row.setTimestamp(values.get(0).getTimestamp());
    return row;
  }

  public void reset() { values.clear(); }

  /** The values of one time, one a trend; as a string, the values separated by commas. */
  public static class Row
    extends StringValue
  {
    Row(List<AnalyticValue> values)
    {
      this.values = values;
      StringBuilder sb = new StringBuilder();
      // For example, values 1.0 and true give "1.0,true".
      for (AnalyticValue v : values) sb.append(sb.length() == 0 ? "" : ",").append(v);
      setValue(sb.toString());
    }

    public List<AnalyticValue> getValues() { return values; }

    private final List<AnalyticValue> values;
  }

  private final List<AnalyticValue> values = new ArrayList<>();
}
