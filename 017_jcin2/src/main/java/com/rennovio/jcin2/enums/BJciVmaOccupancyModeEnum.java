/*
 * Defines a three-state occupancy mode with unocc, stby and occ at ordinals 0 to 2, defaulting to
 * unocc. The make methods resolve an ordinal or tag to one of the three shared instances through
 * the range reached from unocc; for example make(1) gives stby.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/*
3-State VMA Occupancy Mode Appears Range
 */
@NiagaraEnum(
  range = {
    @Range(value = "unocc", ordinal = 0),
    @Range(value = "stby", ordinal = 1),
    @Range(value = "occ", ordinal = 2)
  },
  defaultValue = "unocc"
)
public final class BJciVmaOccupancyModeEnum extends BFrozenEnum {
public static final int UNOCC = 0;
public static final int STBY = 1;
public static final int OCC = 2;


/**
 * Static factory method.
 */
public static BJciVmaOccupancyModeEnum make(int ordinal)
{
  // Uses the same lookup as the 4-state type, but this range has no ordinal 3.
  return (BJciVmaOccupancyModeEnum)unocc.getRange().get(ordinal, false);
}

public static BJciVmaOccupancyModeEnum make(String tag)
{
  return (BJciVmaOccupancyModeEnum)unocc.getRange().get(tag);
}


  private BJciVmaOccupancyModeEnum(int ordinal)
  {
    super(ordinal);
  }


public static final BJciVmaOccupancyModeEnum unocc = new BJciVmaOccupancyModeEnum(UNOCC);
public static final BJciVmaOccupancyModeEnum stby = new BJciVmaOccupancyModeEnum(STBY);
public static final BJciVmaOccupancyModeEnum occ = new BJciVmaOccupancyModeEnum(OCC);

// Set after unocc is initialized, so it refers to that same instance.
public static final BJciVmaOccupancyModeEnum DEFAULT = unocc;

/**
 * @return the Type for this instance.
 */
@Override
public Type getType() { return TYPE; }

public static final Type TYPE = Sys.loadType(BJciVmaOccupancyModeEnum.class);

}
