/*
 * Lists six VAV equipment type values at ordinals 0 to 5, with no gaps and no null entry, so the
 * default is the first value, singleCoolNoHeat, rather than a sentinel. Each tag maps to one
 * shared instance built from the matching int constant. Both make methods look values up through
 * the range reached from singleCoolNoHeat.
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
VAV Equipment Type Appears Range
 */
@NiagaraEnum(
  range = {
    @Range(value = "singleCoolNoHeat", ordinal = 0),
    @Range(value = "singleCoolSingleHeat", ordinal = 1),
    @Range(value = "singleCoolDualHeat", ordinal = 2),
    @Range(value = "noCoolSingleHeat", ordinal = 3),
    @Range(value = "noCoolDualHeat", ordinal = 4),
    @Range(value = "sharedOutput", ordinal = 5)
  },
  defaultValue = "singleCoolNoHeat"
)
public final class BJciN2VavEquipmentTypeEnum extends BFrozenEnum {
// Ordinals run 0 to 5 with no gaps; adding a value means a new Range entry in the annotation, a
// constant here and an instance below, all with the same number.
public static final int SINGLE_COOL_NO_HEAT = 0;
public static final int SINGLE_COOL_SINGLE_HEAT = 1;
public static final int SINGLE_COOL_DUAL_HEAT = 2;
public static final int NO_COOL_SINGLE_HEAT = 3;
public static final int NO_COOL_DUAL_HEAT = 4;
public static final int SHARED_OUTPUT = 5;


/**
 * Static factory method.
 */
public static BJciN2VavEquipmentTypeEnum make(int ordinal)
{
  // Resolves an ordinal such as 5 to sharedOutput through the range shared by every constant.
  return (BJciN2VavEquipmentTypeEnum)singleCoolNoHeat.getRange().get(ordinal, false);
}

public static BJciN2VavEquipmentTypeEnum make(String tag)
{
  // Looks up by tag name, which must match an annotation value, for example singleCoolDualHeat.
  return (BJciN2VavEquipmentTypeEnum)singleCoolNoHeat.getRange().get(tag);
}


  private BJciN2VavEquipmentTypeEnum(int ordinal)
  {
    super(ordinal);
  }


public static final BJciN2VavEquipmentTypeEnum singleCoolNoHeat = new BJciN2VavEquipmentTypeEnum(SINGLE_COOL_NO_HEAT);
public static final BJciN2VavEquipmentTypeEnum singleCoolSingleHeat = new BJciN2VavEquipmentTypeEnum(SINGLE_COOL_SINGLE_HEAT);
public static final BJciN2VavEquipmentTypeEnum singleCoolDualHeat = new BJciN2VavEquipmentTypeEnum(SINGLE_COOL_DUAL_HEAT);
public static final BJciN2VavEquipmentTypeEnum noCoolSingleHeat = new BJciN2VavEquipmentTypeEnum(NO_COOL_SINGLE_HEAT);
public static final BJciN2VavEquipmentTypeEnum noCoolDualHeat = new BJciN2VavEquipmentTypeEnum(NO_COOL_DUAL_HEAT);
public static final BJciN2VavEquipmentTypeEnum sharedOutput = new BJciN2VavEquipmentTypeEnum(SHARED_OUTPUT);

public static final BJciN2VavEquipmentTypeEnum DEFAULT = singleCoolNoHeat;

/**
 * @return the Type for this instance.
 */
@Override
public Type getType() { return TYPE; }

public static final Type TYPE = Sys.loadType(BJciN2VavEquipmentTypeEnum.class);

}
