/*
 * Defines the four fixed choices for a baseline's time range as a Niagara frozen enum: custom
 * period, previous week, previous month and previous year. The int constants, the singleton
 * instances and the @Range ordinals in the annotation must all agree. The make methods resolve
 * values through the type's enum range, not by switching on the constants.
 */
package com.norderio.analytics.report.ux.configuration;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BBaselineTimeRangeEnum defines the time ranges that the baseline can be
 * configured with
 * 
 */
@NiagaraType
@NiagaraEnum(range = { @Range(value = "customPeriod", ordinal = 0) ,
                       @Range(value = "previousWeek", ordinal = 1), 
                       @Range(value = "previousMonth", ordinal = 2), 
                       @Range(value = "previousYear", ordinal = 3) })
public final class BBaselineTimeRangeEnum
  extends BFrozenEnum
{

///////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////

  public static final int CUSTOM_PERIOD = 0;
  // The ordinals run from 0 to 3 with no gaps, so a new choice needs a matching @Range entry, an
  // int constant and an instance.
  public static final int PREVIOUS_WEEK = 1;
  public static final int PREVIOUS_MONTH =2;
  public static final int PREVIOUS_YEAR = 3;

  public static final BBaselineTimeRangeEnum customPeriod = new BBaselineTimeRangeEnum(CUSTOM_PERIOD);
  public static final BBaselineTimeRangeEnum previousWeek = new BBaselineTimeRangeEnum(PREVIOUS_WEEK);
  public static final BBaselineTimeRangeEnum previousMonth = new BBaselineTimeRangeEnum(PREVIOUS_MONTH);
  public static final BBaselineTimeRangeEnum previousYear = new BBaselineTimeRangeEnum(PREVIOUS_YEAR);
  
///////////////////////////////////////////////////////////////
// Factory
///////////////////////////////////////////////////////////////

  public static BBaselineTimeRangeEnum make(int ordinal)
  {
    // All instances share one range, so customPeriod is only a handle for reaching it; for
    // example, make(2) returns previousMonth.
    return (BBaselineTimeRangeEnum)customPeriod.getRange().get(ordinal, false);
  }

  public static BBaselineTimeRangeEnum make(String tag)
  {
    // Looks up the instance by its tag name; for example, "previousYear" resolves to previousYear.
    return (BBaselineTimeRangeEnum)customPeriod.getRange().get(tag);
  }

  private BBaselineTimeRangeEnum(int ordinal)
  {
    super(ordinal);
  }

//////////////////////////////////////////////////////////////// 
// Definitions
////////////////////////////////////////////////////////////////

  public Type getType()    
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BBaselineTimeRangeEnum.class);

  // A baseline with no explicit range falls back to customPeriod, ordinal 0.
  public static final BBaselineTimeRangeEnum DEFAULT = BBaselineTimeRangeEnum.customPeriod;
}
