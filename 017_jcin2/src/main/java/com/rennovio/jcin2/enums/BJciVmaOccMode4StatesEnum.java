/*
 * Defines a four-state occupancy mode: unocc, stby and occ at 0 to 2, plus noSched at 3, which is
 * the default here. The make methods map an ordinal or tag to one of these four shared instances
 * through the range reached from unocc.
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
4-State VMA Occupancy Mode Appears Range
 */
@NiagaraEnum(
  range = {
    @Range(value = "unocc", ordinal = 0),
    @Range(value = "stby", ordinal = 1),
    @Range(value = "occ", ordinal = 2),
    @Range(value = "noSched", ordinal = 3)
  },
  defaultValue = "noSched"
)
public final class BJciVmaOccMode4StatesEnum extends BFrozenEnum {
// The first three ordinals match those of the 3-state occupancy mode type, so an ordinal from 0 to
// 2 names the same tag in both; only 3 is extra.
public static final int UNOCC = 0;
public static final int STBY = 1;
public static final int OCC = 2;
public static final int NO_SCHED = 3;


/**
 * Static factory method.
 */
public static BJciVmaOccMode4StatesEnum make(int ordinal)
{
  return (BJciVmaOccMode4StatesEnum)unocc.getRange().get(ordinal, false);
}

public static BJciVmaOccMode4StatesEnum make(String tag)
{
  return (BJciVmaOccMode4StatesEnum)unocc.getRange().get(tag);
}


  private BJciVmaOccMode4StatesEnum(int ordinal)
  {
    super(ordinal);
  }


public static final BJciVmaOccMode4StatesEnum unocc = new BJciVmaOccMode4StatesEnum(UNOCC);
public static final BJciVmaOccMode4StatesEnum stby = new BJciVmaOccMode4StatesEnum(STBY);
public static final BJciVmaOccMode4StatesEnum occ = new BJciVmaOccMode4StatesEnum(OCC);
public static final BJciVmaOccMode4StatesEnum noSched = new BJciVmaOccMode4StatesEnum(NO_SCHED);

// Unlike the 3-state type, whose default is unocc, the default here is the extra value noSched.
public static final BJciVmaOccMode4StatesEnum DEFAULT = noSched;

/**
 * @return the Type for this instance.
 */
@Override
public Type getType() { return TYPE; }

public static final Type TYPE = Sys.loadType(BJciVmaOccMode4StatesEnum.class);

}
