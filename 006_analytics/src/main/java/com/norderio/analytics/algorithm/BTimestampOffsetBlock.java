package com.norderio.analytics.algorithm;

import com.norderio.analytics.time.TimeBinding;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * Offsets each value's timestamp by a given number of time units.
 **/
@NiagaraType
@NiagaraProperties({
  // By default, each timestamp is shifted one year forward.
  @NiagaraProperty(
    name = "quantity",
    type = "int",
    defaultValue = "1",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "timeUnit",
    type = "BTimeUnit",
    defaultValue = "BTimeUnit.years",
    flags = Flags.SUMMARY
  )
})
public class BTimestampOffsetBlock extends BFunctionBlock
{

  // The value is returned by setTimestamp, so it may be the same object with its timestamp changed
  // in place.
  public AnalyticValue apply(AnalyticValue val)
  {
    return val.setTimestamp(adjust(val.getTimestamp()));
  }

  // Only a zero timestamp is left unchanged. Negative timestamps are still shifted, unlike in
  // BTimeRangeOffsetBlock, which skips every time at or below zero.
  private long adjust(long time)
  {
    int qty = getQuantity();
    
    if (time == 0)
      return 0;
    
    // Month and year shifts are calendar-based through TimeBinding, so the number of milliseconds
    // added varies. Unknown ordinals return the time unchanged.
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
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code quantity} property.
 * @see #getQuantity
 * @see #setQuantity
 */
public static final Property quantity = newProperty(Flags.SUMMARY, 1, null);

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

//////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

@Override
public Type getType() { return TYPE; }

public static final Type TYPE = Sys.loadType(BTimestampOffsetBlock.class);


}
