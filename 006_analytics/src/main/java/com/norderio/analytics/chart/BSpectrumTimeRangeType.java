/*
 * Defines a frozen Niagara enum of sixteen period choices, from "from" at ordinal 0 to "all" at
 * ordinal 15. The spectrum chart time range uses it as the type of its period property, and
 * DEFAULT, which is from, supplies that property's default. Each int constant is paired with one
 * singleton instance built from that ordinal. The two make methods look those singletons up
 * through the enum range.
 */
package com.norderio.analytics.chart;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The order of the tags sets the ordinals: the first tag gets 0, the next gets 1, and so on.
 */
@NiagaraType
@NiagaraEnum(range={
  @Range("from"),
  @Range("current"),
  @Range("previous"),
  @Range("timeRange"),
  @Range("weekToDate"),
  @Range("monthToDate"),
  @Range("yearToDate"),
  @Range("today"),
  @Range("yesterday"),
  @Range("thisWeek"),
  @Range("lastWeek"),
  @Range("thisMonth"),
  @Range("lastMonth"),
  @Range("thisYear"),
  @Range("lastYear"),
  @Range("all")
})
public final class BSpectrumTimeRangeType
    extends BFrozenEnum 
  {

  // Both make overloads read from.getRange(), which every instance shares, so they return the
  // singletons declared below. For example, make(7) and make("today") both yield today.
  public static BSpectrumTimeRangeType make(int ordinal) { return (BSpectrumTimeRangeType)from.getRange().get(ordinal, false); }
  
  public static BSpectrumTimeRangeType make(String tag) { return (BSpectrumTimeRangeType)from.getRange().get(tag); }
  
  // The constructor is private, so the sixteen static fields below are the only instances.
  private BSpectrumTimeRangeType(int ordinal) { super(ordinal); }
//////////////////////////////////////////////////////////////////
// Tags
//////////////////////////////////////////////////////////////////

  public static final int FROM = 0;
  // Each value must equal its tag's position in the @NiagaraEnum list. For example, CURRENT is 1
  // because "current" is the second tag.
  public static final int CURRENT = 1;
  public static final int PREVIOUS = 2;
  public static final int TIME_RANGE = 3;
  public static final int WEEK_TO_DATE = 4;
  public static final int MONTH_TO_DATE = 5;
  public static final int YEAR_TO_DATE = 6;
  public static final int TODAY = 7;
  public static final int YESTERDAY = 8;
  public static final int THIS_WEEK = 9;
  public static final int LAST_WEEK = 10;
  public static final int THIS_MONTH = 11;
  public static final int LAST_MONTH = 12;
  public static final int THIS_YEAR = 13;
  public static final int LAST_YEAR = 14;
  public static final int ALL = 15;


  // from is also the receiver both make methods use to reach the range.
  public static final BSpectrumTimeRangeType from = new BSpectrumTimeRangeType(FROM);
  public static final BSpectrumTimeRangeType current = new BSpectrumTimeRangeType(CURRENT);
  public static final BSpectrumTimeRangeType previous = new BSpectrumTimeRangeType(PREVIOUS);
  public static final BSpectrumTimeRangeType timeRange = new BSpectrumTimeRangeType(TIME_RANGE);
  public static final BSpectrumTimeRangeType weekToDate = new BSpectrumTimeRangeType(WEEK_TO_DATE);
  public static final BSpectrumTimeRangeType monthToDate = new BSpectrumTimeRangeType(MONTH_TO_DATE);
  public static final BSpectrumTimeRangeType yearToDate = new BSpectrumTimeRangeType(YEAR_TO_DATE);
  public static final BSpectrumTimeRangeType today = new BSpectrumTimeRangeType(TODAY);
  public static final BSpectrumTimeRangeType yesterday = new BSpectrumTimeRangeType(YESTERDAY);
  public static final BSpectrumTimeRangeType thisWeek = new BSpectrumTimeRangeType(THIS_WEEK);
  public static final BSpectrumTimeRangeType lastWeek = new BSpectrumTimeRangeType(LAST_WEEK);
  public static final BSpectrumTimeRangeType thisMonth = new BSpectrumTimeRangeType(THIS_MONTH);
  public static final BSpectrumTimeRangeType lastMonth = new BSpectrumTimeRangeType(LAST_MONTH);
  public static final BSpectrumTimeRangeType thisYear  = new BSpectrumTimeRangeType(THIS_YEAR);
  public static final BSpectrumTimeRangeType lastYear = new BSpectrumTimeRangeType(LAST_YEAR);
  public static final BSpectrumTimeRangeType all = new BSpectrumTimeRangeType(ALL);

  /**
   * Default for {@code SpectrumTimeRangeType}.
   */
  public static final BSpectrumTimeRangeType DEFAULT = from;

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

public static final Type TYPE = Sys.loadType(BSpectrumTimeRangeType.class);
  public @Override Type getType() { return TYPE; }

}
