package com.norderio.analytics.chart.ux.configuration;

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
    @Range(value = "degC", ordinal = BDegreeDayUnits.DEG_C),
    @Range(value = "degF", ordinal = BDegreeDayUnits.DEG_F)
  },
  defaultValue = "degF"
)
public final class BDegreeDayUnits
  extends BFrozenEnum
{

////////////////////////////////////////////////////////////////
// Factory
////////////////////////////////////////////////////////////////

//region Ordinal Factory

  /**
   * Return a BDegreeDayUnits instance with the specified ordinal value.
   */
  @Generated 
  public static BDegreeDayUnits make(int ordinal) { return (BDegreeDayUnits)degC.getRange().get(ordinal, false); }

//endregion Ordinal Factory

//region Tag Factory

  /**
   * Return a BDegreeDayUnits instance with the specified tag name.
   */
  @Generated 
  public static BDegreeDayUnits make(String tag) { return (BDegreeDayUnits)degC.getRange().get(tag); }

//endregion Tag Factory

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  @Generated 
  private BDegreeDayUnits(int ordinal) { super(ordinal); }

////////////////////////////////////////////////////////////////
// Enum Range
////////////////////////////////////////////////////////////////

//region Range

  @Generated 
  public static final int DEG_C = 1;

  @Generated 
  public static final int DEG_F = 2;

  @Generated 
  public static final BDegreeDayUnits degC = new BDegreeDayUnits(DEG_C);

  @Generated 
  public static final BDegreeDayUnits degF = new BDegreeDayUnits(DEG_F);

//endregion Range

////////////////////////////////////////////////////////////////
// Default
////////////////////////////////////////////////////////////////

//region Default

  @Generated 
  public static final BDegreeDayUnits DEFAULT = degF;

//endregion Default

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override 
  @Generated 
  public Type getType() { return TYPE; }

  @Generated 
  public static final Type TYPE = Sys.loadType(BDegreeDayUnits.class);

}
