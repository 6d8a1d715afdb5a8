/*
 * Names the seven calendar units by which both offset blocks shift a time. Each block's adjust
 * method switches on this ordinal and calls the matching TimeBinding add method with the
 * configured quantity; an ordinal without a case leaves the time unchanged.
 */
package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
  range = {
    @Range("seconds"),
    @Range("minutes"),
    @Range("hours"),
    @Range("days"),
    @Range("weeks"),
    @Range("months"),
    @Range("years")
  }
)
public final class BTimeUnit extends BFrozenEnum
{

  public static final BTimeUnit seconds = new BTimeUnit(BTimeUnit.SECONDS);
  public static final BTimeUnit minutes = new BTimeUnit(BTimeUnit.MINUTES);
  public static final BTimeUnit hours = new BTimeUnit(BTimeUnit.HOURS);
  public static final BTimeUnit days = new BTimeUnit(BTimeUnit.DAYS);
  public static final BTimeUnit weeks = new BTimeUnit(BTimeUnit.WEEKS);
  public static final BTimeUnit months = new BTimeUnit(BTimeUnit.MONTHS);
  public static final BTimeUnit years = new BTimeUnit(BTimeUnit.YEARS);
  
  public static BTimeUnit make(int ordinal)
  {
    return (BTimeUnit)seconds.getRange().get(ordinal, false);
  }

  public static BTimeUnit make(String tag)
  {
    return (BTimeUnit)seconds.getRange().get(tag);
  }

  private BTimeUnit(int ordinal)
  {
    super(ordinal);
  }

  // DEFAULT is seconds, while the timeUnit property of both offset blocks defaults to years.
  public static final BTimeUnit DEFAULT = seconds;

  // Ordinals run 0 to 6 in the order of the Range tags; a new unit needs a tag here and a case in
  // each adjust switch, or shifting by it silently does nothing.
  public static final int SECONDS = 0;
  
  public static final int MINUTES = 1;
  
  public static final int HOURS = 2;

  public static final int DAYS = 3;
  
  public static final int WEEKS = 4;

  public static final int MONTHS = 5;
  
  public static final int YEARS = 6;

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BTimeUnit.class);

}
