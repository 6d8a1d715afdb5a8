package com.norderio.analytics.algorithm;

import com.norderio.analytics.time.TimeBinding;
import com.norderio.analytics.util.BOptionalSimple;
import com.norderio.analytics.util.BOptionalStruct;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTimeRange;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.algorithm.BlockTrend;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * AlgorithmBlock which filters values by time.
 * Each enabled criterion is checked against the timestamp of the incoming
 * value: same day of week, same week of month or same month as the current
 * system time, a window around the current time, and up to two time-of-day
 * ranges.
 * <p>
 * When "invert time range" flag is set to <em>true</em>, then the block will pass a value 
 * that <em>does not</em> fall within any of the time ranges.
 * 
 **/
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "in",
    type = "BBlockPin",
    defaultValue = "new BBlockPin()",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "currentDayOfWeek",
    type = "BOptionalSimple",
    defaultValue = "new BOptionalSimple(false,BBoolean.FALSE)",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "currentWeekOfMonth",
    type = "BOptionalSimple",
    defaultValue = "new BOptionalSimple(false,BBoolean.FALSE)",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "currentMonth",
    type = "BOptionalSimple",
    defaultValue = "new BOptionalSimple(false,BBoolean.FALSE)",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "currentTimeWindow",
    type = "BOptionalSimple",
    defaultValue = "new BOptionalSimple(false,BRelTime.HOUR)",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "timeRange1",
    type = "BOptionalStruct",
    defaultValue = "new BOptionalStruct(false,new BTimeRange())",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "timeRange2",
    type = "BOptionalStruct",
    defaultValue = "new BOptionalStruct(false,new BTimeRange())",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "invertTimeRange",
    type = "boolean",
    defaultValue = "false"
  )
})
public class BTimeFilterBlock
  extends BOutputBlock
{

  // Trends are filtered lazily by MyTrend, which drops values that fail the criteria instead of
  // marking them as getValue does.
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return new MyTrend(this, cx);
  }

  // Single values are never dropped. A value that fails the criteria is still returned, with its
  // status set to 64.
  public AnalyticValue getValue(AnalyticContext cx)
  {
    // The value from the input is changed in place, so the status change is visible to anything
    // else holding the same object.
    AnalyticValue val = this.getInput(0).getValue(cx);

    // mark values that fail the time criteria
    if (!testWithoutInvert(val))
      val.setStatus(BStatus.NULL);

    return val;
  }

  // Only the time-of-day range result is inverted. The day, week, month and window checks are
  // never inverted.
  private boolean isInvert()
  {
    return getInvertTimeRange();
  }
  
  /**
   * Tests the value's timestamp against all enabled criteria; the
   * invertTimeRange property only applies to the time-of-day ranges.
   */
  private boolean testWithoutInvert(AnalyticValue val)
  {
    // The clock is read on every call, so the same timestamp can pass now and fail later. Within
    // one trend, "now" can also drift between values.
    long now = System.currentTimeMillis();
    long valTs = val.getTimestamp();
    
    // A criterion counts as enabled when its getHasValue flag is set. The BBoolean held inside is
    // never read.
    if (getCurrentDayOfWeek().getHasValue())
      if (TimeBinding.getDayOfWeek(valTs) != TimeBinding.getDayOfWeek(now))
          return false;

    if (getCurrentWeekOfMonth().getHasValue())
      if (TimeBinding.getWeekOfMonth(valTs) != TimeBinding.getWeekOfMonth(now))
          return false;

    if (getCurrentMonth().getHasValue())
      if (TimeBinding.getMonth(valTs) != TimeBinding.getMonth(now))
          return false;
    
    // The window is symmetric and inclusive at both ends. For example, with the default one hour
    // and now at 12:00, timestamps from 11:00 to 13:00 pass, including the bounds.
    if (getCurrentTimeWindow().getHasValue())
    {
      long millis = ((BRelTime)getCurrentTimeWindow().getValue()).getMillis();
      if (valTs < (now - millis) )
          return false;
      else if (valTs > (now + millis) )
        return false;
    }
    
    // Null means no time range is enabled, so the invert flag has no effect and the value passes.
    Boolean x = isTRApplicable(valTs);
    if (x != null)
      return (isInvert() ? !x : x);

    return true;
  }

  // Returns null when neither range is enabled, true when the time of day lies inside either
  // enabled range, and false otherwise.
  private Boolean isTRApplicable(long valTs)
  {
    if (!getTimeRange1().getHasValue() && !getTimeRange2().getHasValue())
      return null;
    
    if (getTimeRange1().getHasValue())
    {
      // Both bounds are exclusive: a value exactly at the start or end time is outside. A range
      // whose end is not after its start never matches.
      long tod = TimeBinding.getTimeOfDay(valTs);
      BTimeRange tr = (BTimeRange)getTimeRange1().getValue();
      if ((tod > tr.getStartTime().getTimeOfDayMillis()) &&
          (tod < tr.getEndTime().getTimeOfDayMillis()))
        return true;
    }
    
    if (getTimeRange2().getHasValue())
    {
      long tod = TimeBinding.getTimeOfDay(valTs);
      BTimeRange tr = (BTimeRange)getTimeRange2().getValue();
      if ((tod > tr.getStartTime().getTimeOfDayMillis()) && 
          (tod < tr.getEndTime().getTimeOfDayMillis()))
        return true;
    }
    
    return false;
  }

  // Trend that skips input values failing the criteria. The returned values keep their original
  // status.
  private class MyTrend extends BlockTrend
  {

    public MyTrend(AlgorithmBlock block, AnalyticContext cx)
    {
      super(block, cx);
    }

    protected AnalyticValue getNext()
    {
      // Loops until a passing value is found. Null signals that the input trend is exhausted.
      while (advance())
      {
        AnalyticValue value = getValue(0);
        if (testWithoutInvert(value))
          return value;
      }
      return null;
    }

  }
//////////////////////////////////////////////////////////////////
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
   * Slot for the {@code currentDayOfWeek} property.
   * @see #getCurrentDayOfWeek
   * @see #setCurrentDayOfWeek
   */
  public static final Property currentDayOfWeek = newProperty(Flags.SUMMARY,  new BOptionalSimple(false, BBoolean.FALSE), null);

  /** Returns the {@code currentDayOfWeek} property. */
  public BOptionalSimple getCurrentDayOfWeek() { return (BOptionalSimple)get(currentDayOfWeek); }

  /** Sets the {@code currentDayOfWeek} property. */
  public void setCurrentDayOfWeek(BOptionalSimple v) { set(currentDayOfWeek, v, null); }

  /**
   * Slot for the {@code currentWeekOfMonth} property.
   * @see #getCurrentWeekOfMonth
   * @see #setCurrentWeekOfMonth
   */
  public static final Property currentWeekOfMonth = newProperty(Flags.SUMMARY,  new BOptionalSimple(false, BBoolean.FALSE), null);

  /** Returns the {@code currentWeekOfMonth} property. */
  public BOptionalSimple getCurrentWeekOfMonth() { return (BOptionalSimple)get(currentWeekOfMonth); }

  /** Sets the {@code currentWeekOfMonth} property. */
  public void setCurrentWeekOfMonth(BOptionalSimple v) { set(currentWeekOfMonth, v, null); }

  /**
   * Slot for the {@code currentMonth} property.
   * @see #getCurrentMonth
   * @see #setCurrentMonth
   */
  public static final Property currentMonth = newProperty(Flags.SUMMARY,  new BOptionalSimple(false, BBoolean.FALSE), null);

  /** Returns the {@code currentMonth} property. */
  public BOptionalSimple getCurrentMonth() { return (BOptionalSimple)get(currentMonth); }

  /** Sets the {@code currentMonth} property. */
  public void setCurrentMonth(BOptionalSimple v) { set(currentMonth, v, null); }

  /**
   * Slot for the {@code currentTimeWindow} property.
   * @see #getCurrentTimeWindow
   * @see #setCurrentTimeWindow
   */
  public static final Property currentTimeWindow = newProperty(Flags.SUMMARY,  new BOptionalSimple(false, BRelTime.HOUR), null);

  /** Returns the {@code currentTimeWindow} property. */
  public BOptionalSimple getCurrentTimeWindow() { return (BOptionalSimple)get(currentTimeWindow); }

  /** Sets the {@code currentTimeWindow} property. */
  public void setCurrentTimeWindow(BOptionalSimple v) { set(currentTimeWindow, v, null); }

  /**
   * Slot for the {@code timeRange1} property.
   * @see #getTimeRange1
   * @see #setTimeRange1
   */
  public static final Property timeRange1 = newProperty(Flags.SUMMARY,  new BOptionalStruct(false, new BTimeRange()), null);

  /** Returns the {@code timeRange1} property. */
  public BOptionalStruct getTimeRange1() { return (BOptionalStruct)get(timeRange1); }

  /** Sets the {@code timeRange1} property. */
  public void setTimeRange1(BOptionalStruct v) { set(timeRange1, v, null); }

  /**
   * Slot for the {@code timeRange2} property.
   * @see #getTimeRange2
   * @see #setTimeRange2
   */
  public static final Property timeRange2 = newProperty(Flags.SUMMARY,  new BOptionalStruct(false, new BTimeRange()), null);

  /** Returns the {@code timeRange2} property. */
  public BOptionalStruct getTimeRange2() { return (BOptionalStruct)get(timeRange2); }

  /** Sets the {@code timeRange2} property. */
  public void setTimeRange2(BOptionalStruct v) { set(timeRange2, v, null); }

  /**
   * Slot for the {@code invertTimeRange} property.
   * @see #getInvertTimeRange
   * @see #setInvertTimeRange
   */
  public static final Property invertTimeRange = newProperty(0, false, null);

  /** Returns the {@code invertTimeRange} property. */
  public boolean getInvertTimeRange() { return getBoolean(invertTimeRange); }

  /** Sets the {@code invertTimeRange} property. */
  public void setInvertTimeRange(boolean v) { setBoolean(invertTimeRange, v, null); }

//////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BTimeFilterBlock.class);

}
