package com.norderio.analytics.chart.ux;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
  range = {
    @Range("from"),
    @Range("current"),
    @Range("previous"),
    @Range("timeRainge"),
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
  }
)
public final class BUxAnalyticTimeRangeType
  extends BFrozenEnum
{

////////////////////////////////////////////////////////////////
// Factory
////////////////////////////////////////////////////////////////

//region Ordinal Factory

  /**
   * Return a BUxAnalyticTimeRangeType instance with the specified ordinal value.
   */
  @Generated 
  public static BUxAnalyticTimeRangeType make(int ordinal) { return (BUxAnalyticTimeRangeType)from.getRange().get(ordinal, false); }

//endregion Ordinal Factory

//region Tag Factory

  /**
   * Return a BUxAnalyticTimeRangeType instance with the specified tag name.
   */
  @Generated 
  public static BUxAnalyticTimeRangeType make(String tag) { return (BUxAnalyticTimeRangeType)from.getRange().get(tag); }

//endregion Tag Factory

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  @Generated 
  private BUxAnalyticTimeRangeType(int ordinal) { super(ordinal); }

////////////////////////////////////////////////////////////////
// Enum Range
////////////////////////////////////////////////////////////////

//region Range

  @Generated 
  public static final int FROM = 0;

  @Generated 
  public static final int CURRENT = 1;

  @Generated 
  public static final int PREVIOUS = 2;

  @Generated 
  public static final int TIME_RAINGE = 3;

  @Generated 
  public static final int WEEK_TO_DATE = 4;

  @Generated 
  public static final int MONTH_TO_DATE = 5;

  @Generated 
  public static final int YEAR_TO_DATE = 6;

  @Generated 
  public static final int TODAY = 7;

  @Generated 
  public static final int YESTERDAY = 8;

  @Generated 
  public static final int THIS_WEEK = 9;

  @Generated 
  public static final int LAST_WEEK = 10;

  @Generated 
  public static final int THIS_MONTH = 11;

  @Generated 
  public static final int LAST_MONTH = 12;

  @Generated 
  public static final int THIS_YEAR = 13;

  @Generated 
  public static final int LAST_YEAR = 14;

  @Generated 
  public static final int ALL = 15;

  @Generated 
  public static final BUxAnalyticTimeRangeType from = new BUxAnalyticTimeRangeType(FROM);

  @Generated 
  public static final BUxAnalyticTimeRangeType current = new BUxAnalyticTimeRangeType(CURRENT);

  @Generated 
  public static final BUxAnalyticTimeRangeType previous = new BUxAnalyticTimeRangeType(PREVIOUS);

  @Generated 
  public static final BUxAnalyticTimeRangeType timeRainge = new BUxAnalyticTimeRangeType(TIME_RAINGE);

  @Generated 
  public static final BUxAnalyticTimeRangeType weekToDate = new BUxAnalyticTimeRangeType(WEEK_TO_DATE);

  @Generated 
  public static final BUxAnalyticTimeRangeType monthToDate = new BUxAnalyticTimeRangeType(MONTH_TO_DATE);

  @Generated 
  public static final BUxAnalyticTimeRangeType yearToDate = new BUxAnalyticTimeRangeType(YEAR_TO_DATE);

  @Generated 
  public static final BUxAnalyticTimeRangeType today = new BUxAnalyticTimeRangeType(TODAY);

  @Generated 
  public static final BUxAnalyticTimeRangeType yesterday = new BUxAnalyticTimeRangeType(YESTERDAY);

  @Generated 
  public static final BUxAnalyticTimeRangeType thisWeek = new BUxAnalyticTimeRangeType(THIS_WEEK);

  @Generated 
  public static final BUxAnalyticTimeRangeType lastWeek = new BUxAnalyticTimeRangeType(LAST_WEEK);

  @Generated 
  public static final BUxAnalyticTimeRangeType thisMonth = new BUxAnalyticTimeRangeType(THIS_MONTH);

  @Generated 
  public static final BUxAnalyticTimeRangeType lastMonth = new BUxAnalyticTimeRangeType(LAST_MONTH);

  @Generated 
  public static final BUxAnalyticTimeRangeType thisYear = new BUxAnalyticTimeRangeType(THIS_YEAR);

  @Generated 
  public static final BUxAnalyticTimeRangeType lastYear = new BUxAnalyticTimeRangeType(LAST_YEAR);

  @Generated 
  public static final BUxAnalyticTimeRangeType all = new BUxAnalyticTimeRangeType(ALL);

//endregion Range

////////////////////////////////////////////////////////////////
// Default
////////////////////////////////////////////////////////////////

//region Default

  @Generated 
  public static final BUxAnalyticTimeRangeType DEFAULT = from;

//endregion Default

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override 
  @Generated 
  public Type getType() { return TYPE; }

  @Generated 
  public static final Type TYPE = Sys.loadType(BUxAnalyticTimeRangeType.class);

}
