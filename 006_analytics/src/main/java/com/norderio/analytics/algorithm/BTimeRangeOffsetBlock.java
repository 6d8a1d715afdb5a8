package com.norderio.analytics.algorithm;

import com.norderio.analytics.AnalyticContextWrapper;
import com.norderio.analytics.time.TimeBinding;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.time.BAnalyticTimeRange;

/**
 * BTimeRangeOffsetBlock adjusts the time range portion of the 
 * {@link javax.bajax.analytics.AnalyticContext} before passing the
 * context on to its input.  The range can be adjusted by various
 * quantities and units.
 *
 **/
@NiagaraType
@NiagaraProperties({
  // A quantity of -1 with the unit years by default shifts the requested range back one year. For
  // example, a request for March of this year reads March of last year.
  @NiagaraProperty(
    name = "in",
    type = "BBlockPin",
    defaultValue = "new BBlockPin()",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "quantity",
    type = "int",
    defaultValue = "-1",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "timeUnit",
    type = "BTimeUnit",
    defaultValue = "BTimeUnit.years",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "timeRangePart",
    type = "BTimeRangePart",
    defaultValue = "BTimeRangePart.both",
    flags = Flags.SUMMARY
  )
})
public class BTimeRangeOffsetBlock extends BOutputBlock
{
  // The input is evaluated against the shifted range. The value's timestamps are not shifted back.
  public AnalyticValue getValue(AnalyticContext cx)
  {
    return this.getInput(0).getValue(prepareContext(cx));
  }


  // The shifted context is set on the returned trend as well, so consumers of the trend see the
  // range that was actually queried.
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    AnalyticContext cxInner = prepareContext(cx);

    AnalyticTrend trend = getInput(0).getTrend(cxInner);
    trend.setContext(cxInner);

    return trend;
  }
  
 // Zero or negative times are passed through unchanged, so an unset start is not shifted. Unknown
 // unit ordinals also leave the time unchanged.
 private long adjust(long time, int qty)
 {
   if (time <= 0)
     return time;
   
   switch (getTimeUnit().getOrdinal())
   {
   case BTimeUnit.SECONDS:
     return TimeBinding.addSeconds(qty, time);
   case BTimeUnit.MINUTES:
     return TimeBinding.addMinutes(qty, time);
   case BTimeUnit.HOURS:
     return TimeBinding.addHours(qty, time);
   case BTimeUnit.DAYS:
     return TimeBinding.addDays(qty, time);
   case BTimeUnit.WEEKS:
     return TimeBinding.addWeeks(qty, time);
   case BTimeUnit.MONTHS:
     return TimeBinding.addMonths(qty, time);
   case BTimeUnit.YEARS:
     return TimeBinding.addYears(qty, time);
   }
   
   return time;
 }
 
 // The caller's context is wrapped rather than modified, so the same context can be reused by
 // other blocks.
 private AnalyticContext prepareContext(AnalyticContext cx)
 {
   cx = new AnalyticContextWrapper(cx);

   long start = cx.getStartTime();
   long end = cx.getEndTime();
   
   // A negative end is taken as open-ended and replaced with the current time, so that it can be
   // shifted.
   if (end < 0)
     end = System.currentTimeMillis();
   
   switch (getTimeRangePart().getOrdinal())
   {
   // Both ends move by the same amount, so the range length in milliseconds is kept only for fixed
   // units. Month and year shifts can change it.
   case BTimeRangePart.BOTH:
     end = adjust(end, getQuantity());
     start = adjust(start, getQuantity());
     break;
   // Shifting only one end could invert the range. It is clamped to zero length instead, for
   // example when a start moved forward past the end.
   case BTimeRangePart.START:
     start = adjust(start, getQuantity());
     if (start > end)
       start = end;
     break;
   case BTimeRangePart.END:
     end = adjust(end, getQuantity());
     if (end < start)
       end = start;
     break;
   }
   
   cx.setTimeRange(BAnalyticTimeRange.make(BAbsTime.make(start),
                                           BAbsTime.make(end)));

   return cx;
 }
 

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code in} property.
 * @see #getIn
 * @see #setIn
 */
public static final Property in = newProperty(Flags.SUMMARY, new BBlockPin(), null);

/** Returns the {@code in} property. */
public BBlockPin getIn() { return (BBlockPin)get(in); }

/** Sets the {@code in} property. */
public void setIn(BBlockPin v) { set(in, v, null); }

/**
 * Slot for the {@code quantity} property.
 * @see #getQuantity
 * @see #setQuantity
 */
public static final Property quantity = newProperty(Flags.SUMMARY, -1, null);

/** Returns the {@code quantity} property. */
public int getQuantity() { return getInt(quantity); }

/** Sets the {@code quantity} property. */
public void setQuantity(int v) { setInt(quantity, v, null); }

/**
 * Slot for the {@code timeUnit} property.
 * @see #getTimeUnit
 * @see #setTimeUnit
 */
public static final Property timeUnit = newProperty(Flags.SUMMARY, BTimeUnit.years, null);

/** Returns the {@code timeUnit} property. */
public BTimeUnit getTimeUnit() { return (BTimeUnit)get(timeUnit); }

/** Sets the {@code timeUnit} property. */
public void setTimeUnit(BTimeUnit v) { set(timeUnit, v, null); }

/**
 * Slot for the {@code timeRangePart} property.
 * @see #getTimeRangePart
 * @see #setTimeRangePart
 */
public static final Property timeRangePart = newProperty(Flags.SUMMARY, BTimeRangePart.both, null);

/** Returns the {@code timeRangePart} property. */
public BTimeRangePart getTimeRangePart() { return (BTimeRangePart)get(timeRangePart); }

/** Sets the {@code timeRangePart} property. */
public void setTimeRangePart(BTimeRangePart v) { set(timeRangePart, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

@Override
public Type getType() { return TYPE; }

public static final Type TYPE = Sys.loadType(BTimeRangeOffsetBlock.class);

}
