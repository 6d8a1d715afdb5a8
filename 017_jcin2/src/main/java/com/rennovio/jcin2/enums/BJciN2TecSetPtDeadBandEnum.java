/*
 * Defines a fixed three-value Niagara enum of dead-band choices whose tags pair a Fahrenheit
 * figure with a Celsius one, defaulting to twoDegFOneDegC at ordinal 0. Callers reach values
 * through the shared static instances or the make lookups. No method here turns a choice into a
 * number of degrees.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
  range = { @Range(value = "twoDegFOneDegC", ordinal = 0), @Range(value = "threeDegFOneAndHalfDegC", ordinal = 1), @Range(value = "fourDegFTwoDegC", ordinal = 2) },
  defaultValue = "twoDegFOneDegC"
)
public final class BJciN2TecSetPtDeadBandEnum extends BFrozenEnum
{
  // Ordinals 0 to 2 follow the annotation order, so ordinal 1 is threeDegFOneAndHalfDegC.
  public static final int TWO_DEG_FONE_DEG_C = 0;
  public static final int THREE_DEG_FONE_AND_HALF_DEG_C = 1;
  public static final int FOUR_DEG_FTWO_DEG_C = 2;

  // Enum range definition
  public static final BJciN2TecSetPtDeadBandEnum twoDegFOneDegC = new BJciN2TecSetPtDeadBandEnum(TWO_DEG_FONE_DEG_C);
  public static final BJciN2TecSetPtDeadBandEnum threeDegFOneAndHalfDegC = new BJciN2TecSetPtDeadBandEnum(THREE_DEG_FONE_AND_HALF_DEG_C);
  public static final BJciN2TecSetPtDeadBandEnum fourDegFTwoDegC = new BJciN2TecSetPtDeadBandEnum(FOUR_DEG_FTWO_DEG_C);

  // Factory methods
  public static BJciN2TecSetPtDeadBandEnum make(int ordinal)
  {
    // make(2) returns fourDegFTwoDegC, the same object as the static field.
    return (BJciN2TecSetPtDeadBandEnum)twoDegFOneDegC.getRange().get(ordinal, false);
  }

  public static BJciN2TecSetPtDeadBandEnum make(String tag)
  {
    // Tags must match the annotation spelling, such as "fourDegFTwoDegC".
    return (BJciN2TecSetPtDeadBandEnum)twoDegFOneDegC.getRange().get(tag);
  }

  /////////////////////////////////////////////////////////////////////////
  // Constructor
  /////////////////////////////////////////////////////////////////////////

  private BJciN2TecSetPtDeadBandEnum(int ordinal)
  {
    super(ordinal);
  }

  /////////////////////////////////////////////////////////////////////////
  // BEnum
  /////////////////////////////////////////////////////////////////////////

  public static final BJciN2TecSetPtDeadBandEnum DEFAULT = twoDegFOneDegC;

  @Override
  public Type getType() { return TYPE; }

  // Obtains the Niagara Type for this class through Sys.loadType; getType returns it for every
  // value.
  public static final Type TYPE = Sys.loadType(BJciN2TecSetPtDeadBandEnum.class);

}
