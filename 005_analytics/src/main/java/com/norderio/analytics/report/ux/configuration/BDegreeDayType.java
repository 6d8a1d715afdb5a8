package com.norderio.analytics.report.ux.configuration;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Degree day types include:
 *
 * Heating Degree: For heating design of buildings
 * Cooling Degree: For cooling design of buildings
 *
 */
@NiagaraType
@NiagaraEnum(range = { @Range(value = "heating", ordinal = 0) ,
                       @Range(value = "cooling", ordinal = 1) })
public final class BDegreeDayType
  extends BFrozenEnum
{

  // These ordinals must match the Range annotation ordinals above, with heating at 0 and cooling
  // at 1.
  public static final int HEATING = 0;
  public static final int COOLING = 1;

//region Public
  public static final BDegreeDayType heating = new BDegreeDayType(HEATING);
  public static final BDegreeDayType cooling = new BDegreeDayType(COOLING);
  public static BDegreeDayType make(int ordinal)
  {
    // Ordinals other than 0 or 1 are not given a dynamic fallback instance because of the false
    // argument.
    return (BDegreeDayType)heating.getRange().get(ordinal, false);
  }

  public static BDegreeDayType make(String tag)
  {
    return (BDegreeDayType)heating.getRange().get(tag);
  }

//endregion

//region Private
  private BDegreeDayType(int ordinal)
  {
    super(ordinal);
  }
//endregion

//region Types

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BDegreeDayType.class);

  // Heating is the default, and it must be declared after the instances so it is not null.
  public static final BDegreeDayType DEFAULT = BDegreeDayType.heating;

//endregion
}
