/*
 * Defines ten Niagara frozen-enum values that name kinds of equipment unit, with default generic.
 * Ordinals run from 0 to 9 in the order of the @Range list. The range annotation pairs each tag
 * with its int constant, and a single static instance exists for each ordinal. The make factories
 * resolve an ordinal or a tag through the range shared by all instances, and TYPE registers the
 * class at initialisation.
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
    range =
    {
        @Range(value = "generic", ordinal = BJciN2UnitTypeEnum.GENERIC),
        @Range(value = "fanCoil", ordinal = BJciN2UnitTypeEnum.FAN_COIL),
        @Range(value = "variableAirVolume", ordinal = BJciN2UnitTypeEnum.VARIABLE_AIR_VOLUME),
        @Range(value = "heatPump", ordinal = BJciN2UnitTypeEnum.HEAT_PUMP),
        @Range(value = "rooftop", ordinal = BJciN2UnitTypeEnum.ROOFTOP),
        @Range(value = "unitVent", ordinal = BJciN2UnitTypeEnum.UNIT_VENT),
        @Range(value = "chilledCeiling", ordinal = BJciN2UnitTypeEnum.CHILLED_CEILING),
        @Range(value = "radiator", ordinal = BJciN2UnitTypeEnum.RADIATOR),
        @Range(value = "airHandlingUnit", ordinal = BJciN2UnitTypeEnum.AIR_HANDLING_UNIT),
        @Range(value = "selfContained", ordinal = BJciN2UnitTypeEnum.SELF_CONTAINED),
    },
    defaultValue = "generic"
)
public final class BJciN2UnitTypeEnum
    extends BFrozenEnum
{
  // Ordinals
  public static final int GENERIC = 0;
  // Ordinals run contiguously from GENERIC at 0 to SELF_CONTAINED at 9. Appending a new kind at 10
  // keeps every stored ordinal meaning the same unit type. Inserting one in the middle would shift
  // the meaning of every ordinal after it.
  public static final int FAN_COIL = 1;
  public static final int VARIABLE_AIR_VOLUME = 2;
  public static final int HEAT_PUMP = 3;
  public static final int ROOFTOP = 4;
  public static final int UNIT_VENT = 5;
  public static final int CHILLED_CEILING = 6;
  public static final int RADIATOR = 7;
  public static final int AIR_HANDLING_UNIT = 8;
  public static final int SELF_CONTAINED = 9;

  public static final BJciN2UnitTypeEnum generic = new BJciN2UnitTypeEnum(GENERIC);
  public static final BJciN2UnitTypeEnum fanCoil = new BJciN2UnitTypeEnum(FAN_COIL);
  public static final BJciN2UnitTypeEnum variableAirVolume = new BJciN2UnitTypeEnum(VARIABLE_AIR_VOLUME);
  public static final BJciN2UnitTypeEnum heatPump = new BJciN2UnitTypeEnum(HEAT_PUMP);
  public static final BJciN2UnitTypeEnum rooftop = new BJciN2UnitTypeEnum(ROOFTOP);
  public static final BJciN2UnitTypeEnum unitVent = new BJciN2UnitTypeEnum(UNIT_VENT);
  public static final BJciN2UnitTypeEnum chilledCeiling = new BJciN2UnitTypeEnum(CHILLED_CEILING);
  public static final BJciN2UnitTypeEnum radiator = new BJciN2UnitTypeEnum(RADIATOR);
  public static final BJciN2UnitTypeEnum airHandlingUnit = new BJciN2UnitTypeEnum(AIR_HANDLING_UNIT);
  public static final BJciN2UnitTypeEnum selfContained = new BJciN2UnitTypeEnum(SELF_CONTAINED);

  // Resolves through generic's range, which all instances share. For example, make(3) returns
  // heatPump and make(8) returns airHandlingUnit.
  public static BJciN2UnitTypeEnum make(int ordinal)
  {
    return (BJciN2UnitTypeEnum) generic.getRange().get(ordinal, false);
  }

  // Tags are the camel-case @Range strings, so make("heatPump") returns the same value as make(3).
  // The constant name HEAT_PUMP is not a valid tag.
  public static BJciN2UnitTypeEnum make(String tag)
  {
    return (BJciN2UnitTypeEnum) generic.getRange().get(tag);
  }

  private BJciN2UnitTypeEnum(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// BFrozenEnum defaults
////////////////////////////////////////////////////////////////
  public static final BJciN2UnitTypeEnum DEFAULT = generic;

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BJciN2UnitTypeEnum.class);
}
