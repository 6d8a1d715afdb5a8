// Stand-in for the host framework: a filter of times in a range: from the start time (included)
// to the end time (excluded), either of which may be the null time for no limit; the times come
// from a dynamic time range, taken at the time the filter is set up.
package com.tridium.bql.filter;

import javax.baja.bql.BIBqlFilter;
import javax.baja.query.BExpression;
import javax.baja.query.BIQueryFilter;
import javax.baja.query.util.ExpressionBuilder;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.bql.expression.BOpExpr;
import com.tridium.bql.expression.BSimpleExpr;
import com.tridium.bql.util.BDynamicTimeRange;

public class BAbsTimeFilter
  extends BStruct
  implements BIBqlFilter, BIQueryFilter
{
  public static final Property range = newProperty(0, BDynamicTimeRange.DEFAULT, null);
  public static final Property startTime = newProperty(0, BAbsTime.NULL, null);
  public static final Property endTime = newProperty(0, BAbsTime.NULL, null);

  public BDynamicTimeRange getRange() { return (BDynamicTimeRange)get(range); }
  public BAbsTime getStartTime() { return (BAbsTime)get(startTime); }
  public BAbsTime getEndTime() { return (BAbsTime)get(endTime); }

  /** Takes the start and end of the range at this time. */
  public void initFromDynamicTimeRange(BDynamicTimeRange r)
  {
    set(range, r, null);
    BAbsTime now = BAbsTime.now();
    set(startTime, r.getStartTime(now), null);
    set(endTime, r.getEndTime(now), null);
  }

  /** Takes a range given as the value, else takes the times of its range again. */
  public void init(BObject value)
  {
    initFromDynamicTimeRange(value instanceof BDynamicTimeRange ? (BDynamicTimeRange)value : getRange());
  }

  public String getPredicate(String column)
  {
    StringBuilder s = new StringBuilder();
    if (!getStartTime().isNull()) s.append(column).append(" >= '").append(getStartTime().encodeToString()).append('\'');
    if (!getEndTime().isNull())
      s.append(s.length() == 0 ? "" : " and ").append(column).append(" < '").append(getEndTime().encodeToString()).append('\'');
    return s.toString();
  }

  public boolean accept(BObject value)
  {
    if (!(value instanceof BAbsTime)) return false;
    BAbsTime t = (BAbsTime)value;
    return (getStartTime().isNull() || !t.isBefore(getStartTime())) && (getEndTime().isNull() || t.isBefore(getEndTime()));
  }

  public BExpression getQueryPredicate(BExpression column)
  {
    ExpressionBuilder b = new ExpressionBuilder();
    if (!getStartTime().isNull()) b.and(BOpExpr.make(">=", column.newExprCopy(), BSimpleExpr.make(getStartTime())));
    if (!getEndTime().isNull()) b.and(BOpExpr.make("<", column.newExprCopy(), BSimpleExpr.make(getEndTime())));
    return b.getExpression();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsTimeFilter.class);
}
